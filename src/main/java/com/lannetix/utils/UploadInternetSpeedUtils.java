/*
 * Samples this app's sent byte count every 500 ms on a Timer thread and turns each change into an
 * upload speed and a percentage of fileSize. start() schedules a Timer_Task that reads the uid's
 * TX total, adds the change to allTX and passes the rounded speed to the RXListener. The listener
 * must be set before start() because every tick calls it. The task calls stop() itself once
 * progress reaches 100.
 */
package com.lannetix.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.TrafficStats;

import java.math.BigDecimal;
import java.util.Timer;
import java.util.TimerTask;

public class UploadInternetSpeedUtils {
	/*
	 *每隔0.5s获取Tx 
	 */
	private Timer timer;  
    private Timer_Task timerTask;  
	private Context context;  
	
	//总流量  
    private long allTX=0; 
    
	private RXListener rxListener;

	private float speed;

	private float progress;

	private long fileSize;
	
	
	public UploadInternetSpeedUtils(Context context,long fileSize) {
		this.context =context;
		this.fileSize = fileSize;
	}
	
	  //0.5秒刷新一次  
    private class Timer_Task extends TimerTask{  
    	long lastRX=-1;//上一时刻的发送流量，-1表示还没有运行
		
    	public void run() {  			
			try {
				int Uid=context.getPackageManager().getPackageInfo(context.getPackageName(), 0).applicationInfo.uid;
				//当前时刻的接受流量
				long currRX=TrafficStats.getUidRxBytes(Uid);
				long currTX=TrafficStats.getUidTxBytes(Uid);
				if (lastRX==-1) {
					lastRX=currTX;//第一次，假设流量为0
				}
				// allTX lives on the outer object and is not reset by start(), so it carries over
				// into a later run. With 512000 bytes sent against a fileSize of 1024000, progress
				// is 50.
				allTX=allTX+(currTX-lastRX);
				//如果两次获取的时间相差500ms，那么（currTX-lastRX）就是500ms内上传的字节数，
				//所以，速度就是currTX-lastRX
				speed=(((float)(currTX-lastRX))/1024)*2;
				//进度
				progress = (float)((((1f*allTX)/fileSize)*1.0)*100);
				lastRX=currTX;
				
				if (progress>=100) {
					stop();
				}
				// Rounds half-up to two decimals, so 100.456 becomes "100.46". The tick that
				// called stop() still reports its speed.
				BigDecimal b=new BigDecimal(speed);  
				rxListener.getSpeed(String.valueOf(b.setScale(2,BigDecimal.ROUND_HALF_UP).doubleValue()));
			} catch (PackageManager.NameNotFoundException e) {
				e.printStackTrace();
			}  
    	}
    }  
    
    public interface RXListener{
    	void getSpeed(String s);
	}

	public void setRXListener(RXListener rxListener) {
		this.rxListener = rxListener;
	}

	
	public void start(){  
        timer = new Timer();  
        timerTask = new Timer_Task();  
        timer.schedule(timerTask, 0, 500);  
    }  
    
    public void stop(){  
        if (timer!=null) {  
            timer.cancel();  
            timer=null;  
        }  
        if (timerTask!=null) {  
            timerTask.cancel();  
            timerTask=null;  
        }  
    }  
}
