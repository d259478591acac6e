/*
 * Lets the user choose which backend server the app talks to, and keeps that choice in the private
 * "ServerUrl" preferences file. onCreate reads the saved choice and shows the current server name.
 * onClick writes a numeric "soure" code and a display name for the tapped option; the custom
 * option also writes the two typed addresses. It then builds a confirmation dialog whose positive
 * button closes every activity registered with BaseApplinaction, and the dialog text asks the user
 * to relaunch from the launcher icon.
 */
package com.lannetix.activity;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.lannetix.lannetix.BaseActivity;
import com.lannetix.lannetix.BaseApplinaction;
import com.lannetix.lannetix.R;
import com.lannetix.view.MyAlertDialog;

/**
 * One click listener serves all seven option views, and the id of the clicked view decides which
 * code, name and message are used.
 */
public class ServerSelectionActivity extends BaseActivity implements View.OnClickListener{

    private SharedPreferences sp;
    /**
     * Created once in onCreate and reused by every click; the edits made by one click stay
     * buffered until that branch calls commit().
     */
    private SharedPreferences.Editor editor;
    /**
     * The seven option views, plus topServer, which only displays the saved server name.
     */
    private TextView jiange,fengge,ersansan,sangeer,najie,zhengshi,qita,topServer;
    /**
     * Last saved server code, or 0 when nothing has been chosen yet; it is read in onCreate and
     * only logged.
     */
    private  int source=0;


    /**
     * Inputs used only by the custom option; their text is saved under "fuwuqi" and "h5Inner".
     */
    private EditText h5,fuwuqi;
    /**
     * A new dialog is assigned here on every click, and each button listener reads this field, so
     * it acts on whichever dialog was built last.
     */
    private MyAlertDialog myAlertDialog;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registers this screen so that exitAllActivities closes it together with the rest.
        BaseApplinaction.addActivity(this);
        setContentView(R.layout.server_selection_activity);
        h5=(EditText)findViewById(R.id.h5);
        fuwuqi=(EditText)findViewById(R.id.fuwuqi);
        qita=(TextView)findViewById(R.id.qita);  //自定义服务器保存
        najie=(TextView) findViewById(R.id.najie);
        jiange = (TextView) findViewById(R.id.jiange);
        fengge = (TextView) findViewById(R.id.fengge);
        ersansan = (TextView) findViewById(R.id.ersansan); //233服务器
        sangeer = (TextView) findViewById(R.id.sangeer); //222服务器
        zhengshi = (TextView) findViewById(R.id.zhengshi); //正式服务器
        topServer = (TextView) findViewById(R.id.top_server);
        najie.setOnClickListener(this);
        zhengshi.setOnClickListener(this);
        sangeer.setOnClickListener(this);
        fengge.setOnClickListener(this);
        jiange.setOnClickListener(this);
        ersansan.setOnClickListener(this);
        qita.setOnClickListener(this);
        // Every read and write here uses the key spelled "soure", so renaming it in one place
        // would stop earlier saved choices from being found.
        sp = getSharedPreferences("ServerUrl",MODE_PRIVATE);
        editor=sp.edit();
        source=sp.getInt("soure",0); //默认没有选择过
        // Falls back to the default label when no name has been stored yet.
        topServer.setText("当前连接服务器是："+sp.getString("serverName","默认服务器"));
        Log.e("appLog","当前的服务器类型："+source);
    }

    @Override
    public void onClick(View v) {
        // Codes 1 to 7 go to zhengshi, sangeer, ersansan, fengge, jiange, najie and qita in that
        // order; apart from the custom case, the branches differ only in code, name and message.
        switch (v.getId()){
            case R.id.najie:
                // The choice is committed before the dialog is built, so the negative button only
                // closes the dialog and the new server stays saved.
                editor.putInt("soure",6);
                editor.putString("serverName","阿兰服务器").commit();
                myAlertDialog= new MyAlertDialog(this);
                myAlertDialog.setTitle("提示");
                myAlertDialog.setMessage("请自行点击桌面图标重启！(阿兰)");
                // Closes the dialog and then every registered activity; the app is not restarted
                // here, and the message tells the user to do that themselves.
                myAlertDialog.setPositiveButton("换！",new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        myAlertDialog.dismiss();
                        exitAllActivities();
                    }
                });
                myAlertDialog.setNegativeButton("我错了！", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                         myAlertDialog.dismiss();
                    }
                });
                break;
            case R.id.qita:
                // Saves only when both fields contain at least one character; the text is not
                // trimmed, so spaces alone count as filled.
                if(!fuwuqi.getText().toString().isEmpty() && !h5.getText().toString().isEmpty()){
                    editor.putInt("soure",7);
                    editor.putString("serverName","你自己输的服务器");
                    editor.putString("fuwuqi",fuwuqi.getText().toString());
                    // This one commit writes all four buffered edits, so the code, the name and
                    // both addresses are stored together.
                    editor.putString("h5Inner",h5.getText().toString()).commit();
                    myAlertDialog= new MyAlertDialog(this);
                    myAlertDialog.setTitle("提示");
                    myAlertDialog.setMessage("请自行点击桌面图标重启！(谁知道你输得啥)");
                    myAlertDialog.setPositiveButton("换！",new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            myAlertDialog.dismiss();
                            exitAllActivities();
                        }
                    });
                    myAlertDialog.setNegativeButton("我错了！", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            myAlertDialog.dismiss();
                        }
                    });
                }else {
                    //服务器地址为空
                    myAlertDialog= new MyAlertDialog(this);
                    // With either field empty nothing is stored, and the dialog offers a single
                    // button that only dismisses it.
                    myAlertDialog.setTitle("提示");
                    myAlertDialog.setMessage("傻狍子想啥呢！");
                    myAlertDialog.setPositiveButton("俺错了！", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            myAlertDialog.dismiss();
                        }
                    });
                }
                break;
            case R.id.zhengshi:
                editor.putInt("soure",1);
                editor.putString("serverName","正式服务器").commit();
                myAlertDialog= new MyAlertDialog(this);
                myAlertDialog.setTitle("提示");
                myAlertDialog.setMessage("请自行点击桌面图标重启！(正式)");
                myAlertDialog.setPositiveButton("换！",new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        myAlertDialog.dismiss();
                        exitAllActivities();
                    }
                });
                myAlertDialog.setNegativeButton("我错了！", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        myAlertDialog.dismiss();
                    }
                });
                break;
            case R.id.sangeer:
                editor.putInt("soure",2);
                editor.putString("serverName","222服务器").commit();
                myAlertDialog= new MyAlertDialog(this);
                myAlertDialog.setTitle("提示");
                myAlertDialog.setMessage("请自行点击桌面图标重启！(222)");
                myAlertDialog.setPositiveButton("换！",new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        myAlertDialog.dismiss();
                        exitAllActivities();
                    }
                });
                myAlertDialog.setNegativeButton("我错了！", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        myAlertDialog.dismiss();
                    }
                });
                break;
            case R.id.ersansan:
                editor.putInt("soure",3);
                editor.putString("serverName","233服务器").commit();
                myAlertDialog= new MyAlertDialog(this);
                myAlertDialog.setTitle("提示");
                myAlertDialog.setMessage("请自行点击桌面图标重启！(233)");
                myAlertDialog.setPositiveButton("换！",new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        myAlertDialog.dismiss();
                        exitAllActivities();
                    }
                });
                myAlertDialog.setNegativeButton("我错了！", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        myAlertDialog.dismiss();
                    }
                });
                break;
            case R.id.fengge:
                editor.putInt("soure",4);
                editor.putString("serverName","阿强服务器").commit();
                myAlertDialog= new MyAlertDialog(this);
                myAlertDialog.setTitle("提示");
                myAlertDialog.setMessage("请自行点击桌面图标重启！(阿强)");
                myAlertDialog.setPositiveButton("换！",new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        myAlertDialog.dismiss();
                        exitAllActivities();
                    }
                });
                myAlertDialog.setNegativeButton("我错了！", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        myAlertDialog.dismiss();
                    }
                });
                break;
            case R.id.jiange:
                editor.putInt("soure",5);
                editor.putString("serverName","阿明服务器").commit();
                myAlertDialog= new MyAlertDialog(this);
                myAlertDialog.setTitle("提示");
                // Same flow as the other fixed servers; only the message text differs.
                myAlertDialog.setMessage("这个狍子服务器！(阿明)");
                myAlertDialog.setPositiveButton("换！",new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        myAlertDialog.dismiss();
                        exitAllActivities();
                    }
                });
                myAlertDialog.setNegativeButton("我错了！", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        myAlertDialog.dismiss();
                    }
                });
                break;
        }
    }

    /**
     * Delegates to BaseApplinaction, which holds the activities registered through addActivity.
     */
    private void exitAllActivities(){
        BaseApplinaction.exitAllActivity();
    }
}
