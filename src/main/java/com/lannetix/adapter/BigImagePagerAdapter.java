/*
 * Shows a list of images as full-screen zoomable pages, loading each URL as a bitmap with Glide
 * and keeping the last five decoded bitmaps in an LRU cache keyed by URL. A long press opens
 * ContextMenuActivity for a result with the page URL and an optional message tag. The hosting
 * activity must pass that result to handleActivityResult, which saves the image, forwards it, or
 * reads a QR code from the cached bitmap and follows it through handleUrl. Saving downloads the
 * image with OkHttp when the network is up, and otherwise writes the cached bitmap. A single tap
 * closes the viewer.
 */
package com.lannetix.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.support.v4.util.LruCache;
import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.lannetix.activity.CaptureActivity;
import com.lannetix.activity.HelpActivity;
import com.lannetix.activity.NewUserHomeActivity;
import com.lannetix.lannetix.BaseApplinaction;
import com.lannetix.lannetix.R;
import com.lannetix.okhttp.OkHttpUtils;
import com.lannetix.okhttp.callback.FileCallBack;
import com.lannetix.utils.NetWorkUtils;
import com.lannetix.utils.StringUtils;
import com.hyphenate.chatuidemo.ui.ChatActivity;
import com.hyphenate.chatuidemo.ui.ContextMenuActivity;
import com.hyphenate.chatuidemo.ui.ForwardMessageActivity;
import com.hyphenate.easeui.widget.photoview.EasePhotoView;
import com.hyphenate.easeui.widget.photoview.PhotoViewAttacher;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.Headers;

public class BigImagePagerAdapter extends PagerAdapter {
    /**
     * Page order follows this list, and getCount and instantiateItem index into it; the
     * constructor keeps the caller's list reference instead of copying it.
     */
    private ArrayList<String> urls = new ArrayList<String>();
    private LayoutInflater inflater;
    private Activity activity;
    
    /**
     * Text decoded from the QR code of the image handled under the decode result code; null when
     * that image was not cached or held no code.
     */
    private String pendingUrl;
    /**
     * Per-page values parallel to urls, set through setTags; instantiateItem reads them only when
     * both lists have the same size.
     */
    ArrayList<String> tags;
    /**
     * Holds at most five page bitmaps keyed by image URL, since sizeOf is not overridden and each
     * entry counts as one. handleActivityResult and saveImage look bitmaps up here, so a page
     * evicted by five newer loads is no longer available to them.
     */
    LruCache<String, Bitmap> bitmapCache = new LruCache<String, Bitmap>(5){
		@Override
		protected void entryRemoved(boolean evicted, String key, Bitmap oldValue,
				Bitmap newValue) {
			super.entryRemoved(evicted, key, oldValue, newValue);
		}
	};

    public BigImagePagerAdapter(ArrayList<String> urls,  Activity activity) {
        this.urls = urls;
        this.activity = activity;
        inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * Open group chat
     * @param groupId
     * @param userId
     * @param memberNum
     */
    private void openGroupChat(String groupId,String userId,String memberNum){
    	// The group id goes into the userId extra with chat type 2, and the viewer activity
    	// finishes once the chat is started.
    	Intent intent = new Intent(activity, ChatActivity.class);
        // it is group chat
        intent.putExtra("chatType", 2);
        intent.putExtra("userId", groupId);
        activity.startActivity(intent);
        activity.finish();
    }

    /**
     * handle url
     * @param url
     */
    private void handleUrl(String url) {
	    // Parameters are pulled out by splitting on the key text and then on the next '&'; for
	    // example "...?flag=1&userId=42" yields flag "1" and userId "42", and the user id is
	    // parsed as an int for the user home screen.
	    if(url.indexOf("flag")>-1){
	    	String flag = url.split("flag=")[1].split("&")[0];
            if(flag.equals("1")){
            	String userId = url.split("userId=")[1].split("&")[0];
                Intent intent = new Intent(activity, NewUserHomeActivity.class);
                intent.putExtra("fuserId", Integer.parseInt(userId));
                intent.putExtra("source", "show");
                activity.startActivity(intent);
                activity.finish();
            }else if(flag.equals("2")){
            	url.split("danceId=");
                
                activity.finish();
            }else if(flag.equals("3")){
            	// groupId, userId and groupMemberNum must each appear in the URL, because element
            	// 1 of a split without its key does not exist and the access throws.
            	String groupId = url.split("groupId=")[1].split("&")[0];
                String userId = url.split("userId=")[1].split("&")[0];
                String memberNum = url.split("groupMemberNum=")[1].split("&")[0];
                openGroupChat(groupId,userId,memberNum);
            }
        }else{
        	// Any URL that does not contain the text flag is handed to HelpActivity as a page to
        	// show.
        	Intent intent = new Intent(activity,HelpActivity.class);
            intent.putExtra("url",url);
            activity.startActivity(intent);
            activity.finish();
        }
    }

    public void release() {

    }

    /**
     * Called by the hosting activity with the result of the menu started on long press; the path
     * extra is used as the bitmapCache key, which is the page URL for images that have been
     * cached.
     */
    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
    	
    	// The result code picks the action. 39321 saves the image, 3 forwards it, and 38785
    	// follows the QR code read from the cached image into pendingUrl.
    	if(resultCode==39321){
    		saveImage(data.getStringExtra("path"));
        }else if(resultCode==3){
        	Intent intent = new Intent(activity, ForwardMessageActivity.class);
            String msgid = data.getStringExtra("msgid");
            intent.putExtra("forward_msg_id", msgid);
            // For msgid "-2" the image is forwarded as a file: the cached bitmap is written to a
            // JPEG named by the current time in the app cache directory, and that path is added as
            // filePath.
            if("-2".equalsIgnoreCase(msgid)){
            	Bitmap bitmap = bitmapCache.get(data.getStringExtra("path"));
            	String fileCache = activity.getApplication().getCacheDir().getAbsolutePath();
            	
            	String filePathString = fileCache+"/"+java.lang.System.currentTimeMillis()+".jpg";
            	saveBitmap(bitmap, filePathString);
            	intent.putExtra("filePath", filePathString);
            }
            intent.putExtra("isForward", true);
            activity.startActivity(intent);
        }
    	else if(resultCode == 38785){
            // An image with no QR code, or not cached, gives no pendingUrl and leaves the
            // result untouched.
            Bitmap cached = bitmapCache.get(data.getStringExtra("path"));
            pendingUrl = cached != null ? CaptureActivity.decode(cached) : null;
            if(!TextUtils.isEmpty(pendingUrl)){
                Intent intent = new Intent();
                intent.putExtra("result", pendingUrl);
                // The decoded text is returned to the caller with result code 300 before handleUrl
                // may finish the activity.
                activity.setResult(300, intent);
                this.handleUrl(pendingUrl);
            }
        }
    }
    
    /**
     * 通知图库更新
     * @param context
     * @param filePath
     */
    public void scanMedia(Context context, String filePath) {
		 
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			// Android 4.4 及以上执行此段代码
			BaseApplinaction.isNeedUpdatePicture = true;
			MediaScannerConnection.scanFile(context, new String[] { filePath }, null,
					new MediaScannerConnection.OnScanCompletedListener() {
						public void onScanCompleted(String path, Uri uri) {
						}
					});
		} else {
			BaseApplinaction.isNeedUpdatePicture = true;
			String action;
			action = Intent.ACTION_MEDIA_SCANNER_SCAN_FILE;
			context.sendBroadcast(new Intent(action, Uri.parse("file://" + filePath)));
		}
	}
    
    /**
	 * 保存bitmap到本地
	 * 
	 * @param bitmap
	 * @param filePath
	 */
	public void saveBitmap(Bitmap bitmap, String filePath) {
		
		// Writes only when the external storage directory exists. The file is opened in append
		// mode and compressed at JPEG quality 90; errors are printed and swallowed, and the
		// finally block closes the stream again if it is still set.
		if (Environment.getExternalStorageDirectory().exists()) // 判断sdcard是否存在
		{
			File file = new File(filePath);
			
			FileOutputStream out = null;
			try {
				out = new FileOutputStream(file, true);
				bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
				out.flush();
				out.close();
				
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				if (out != null)
					try {
						out.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
			}
		}
	}
    
    public void saveImage(String url){
    	// The file name is the MD5 of the URL, so a given image always maps to the same file, and
    	// saving it a second time only shows the saved message.
    	String path = Environment.getExternalStorageDirectory() + "/lannetix/image";
	 	String fileName = StringUtils.md5(url) + ".jpg";
    	
    	if(NetWorkUtils.isNetworkAvailable(activity)){
    		File file = new File(path,fileName);
        	
    		if(file != null && file.exists()){
    			Toast.makeText(activity, "图片已保存至/storage/lannetix/image/ 文件夹", Toast.LENGTH_SHORT).show();
    		}else{
    			// Downloads the URL with OkHttp straight into path/fileName; onResponse casts the
    			// result to File and reuses onSaved for the success message.
    			OkHttpUtils
    			.get()
    			.url(url)
    			.build()
    			.execute(new FileCallBack(path, fileName)
    			{
    				public void onSaved(File file, int id, Headers headers)
    				{
    					Toast.makeText(activity, "图片已保存至/storage/lannetix/image/ 文件夹", Toast.LENGTH_SHORT).show();
    				}
    				
    				@Override
    				public void onError(Call call, Exception e, int id)
    				{
    					Toast.makeText(activity, "保存失败", Toast.LENGTH_SHORT).show();
    				}

    				@Override
    				public void onResponse(Object response, int id, Headers headers) {
    					onSaved((File)response, id, headers);
    				}
    			});
    		}
    	}else{
    		//获取缓存图片
    		Bitmap bitmap = bitmapCache.get(url);
    		if(bitmap!=null&&!bitmap.isRecycled()){
    			File file = new File(path,fileName);
        		if(file.exists()){
        			file.delete();
        		}
        		file.getParentFile().mkdirs();
        		FileOutputStream fos;
    			try {
    				fos = new FileOutputStream(file);
    				bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
        			
        			fos.flush(); 
        			fos.close();
        			Toast.makeText(activity, "图片已保存至/storage/lannetix/image/ 文件夹", Toast.LENGTH_SHORT).show();
    				scanMedia(activity, file.getAbsolutePath());
    			} catch (FileNotFoundException e) {
    				e.printStackTrace();
    				Toast.makeText(activity, "保存失败", Toast.LENGTH_SHORT).show();
    			} catch (IOException e) {
    				e.printStackTrace();
    			}
    		}else{
    			Toast.makeText(activity, "保存失败", Toast.LENGTH_SHORT).show();
    		}
    	}
        
    }
    

	public void setTags(ArrayList<String> tags) {
		this.tags = tags;
	}

	@Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public int getCount() {
        return urls.size();
    }

    @Override
    public Object instantiateItem(ViewGroup view, final int position) {
        final RelativeLayout imageLayout = (RelativeLayout) inflater.inflate(R.layout.ietm_bigimg, view, false);
        final EasePhotoView photoView = (EasePhotoView) imageLayout.findViewById(R.id.image);
       
        final String url = urls.get(position);

        photoView.setTag(urls.get(position));
        
        // The size check keeps tags aligned with urls; without a match no message tag is set, and
        // the long-press menu gets no msgid.
        if(tags!=null&&tags.size()==urls.size()){
        	photoView.setTag(R.id.aaa, tags.get(position));
        }

		// Glide delivers the bitmap asynchronously, and only then is it shown and cached under the
		// URL, so actions on a page whose image has not loaded find nothing in bitmapCache.
		com.bumptech.glide.Glide.with(activity).load(urls.get(position)).asBitmap()
				.error(R.mipmap.def_loading_avatar)
				.placeholder(R.mipmap.def_loading_avatar)
				.into(new com.bumptech.glide.request.target.SimpleTarget() {
					public void showBitmap(Bitmap resource,
							com.bumptech.glide.request.animation.GlideAnimation glideAnimation) {
						if (resource != null) {// 获取图片成功
							
							if (!resource.isRecycled()) {
								photoView.setImageBitmap(resource);
								bitmapCache.put(url, resource);
							}
						}
					}

					@Override
					public void onResourceReady(Object resource,
							com.bumptech.glide.request.animation.GlideAnimation glideAnimation) {
						showBitmap((Bitmap) resource, glideAnimation);
					}
				});

        photoView.setOnLongClickListener(new View.OnLongClickListener() {

            @Override
            public boolean onLongClick(View v) {
                // Reads the values stored on the view above and starts the menu with request code
                // 0; its result must reach handleActivityResult through the activity.
                String msgid = (String)v.getTag(R.id.aaa);
                Intent intent = new Intent(activity, ContextMenuActivity.class)
                        .putExtra("bigimg", true).putExtra("qrcode", true)
                        .putExtra("remotePath", (String)v.getTag());
                if(!TextUtils.isEmpty(msgid)){
                    intent.putExtra("msgid", msgid);
                }
                activity.startActivityForResult(intent, 0);
                return true;
            }
        });
        photoView.setOnPhotoTapListener(new PhotoViewAttacher.OnPhotoTapListener() {

            @Override
            public void onPhotoTap(View view, float v, float v1) {
                // A single tap on the image closes the viewer.
                activity.finish();
            }
        });
        view.addView(imageLayout);
        java.lang.System.out.println(position);
        // The layout itself is the page key, which is why isViewFromObject compares by identity
        // and destroyItem casts the object back to remove it.
        return imageLayout;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
    	container.removeView((RelativeLayout) object);
    }
}
