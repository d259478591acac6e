/*
 * Shows the current dance team's profile as read-only fields. initView looks up the views, makes
 * the toolbar's left item finish the screen, and fills every field from the PublicResource
 * singleton. Nothing is fetched here, so the screen shows whatever values were last stored in
 * PublicResource by other screens.
 */
package com.lannetix.activity.dance;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lannetix.lannetix.BaseActivity;
import com.lannetix.lannetix.PublicResource;
import com.lannetix.lannetix.R;
import com.lannetix.utils.GlideDisPlay;

public class AboutDanceActivity extends BaseActivity {

    private ImageView iconView;
    private TextView nameView,addressView,areaView,signView,lengthView,backView,titleView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_dance);

        initView();
    }

    private void initView(){
        iconView=(ImageView)findViewById(R.id.iv_udance_icon);
        nameView=(TextView)findViewById(R.id.et_udance_name);
        addressView=(TextView)findViewById(R.id.tv_udance_address);
        areaView=(TextView)findViewById(R.id.et_udance_quyu);
        signView=(TextView)findViewById(R.id.et_udance_sign);
        lengthView=(TextView)findViewById(R.id.tv_udance_strlength);

        backView=(TextView)findViewById(R.id.top_toolbar_left);
        titleView=(TextView)findViewById(R.id.top_toolbar_centre);
        titleView.setText("关于舞队");

        backView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // The same default avatar resource is passed for both fallback arguments.
        GlideDisPlay.display(iconView, PublicResource.getInstance().getDanceIcon(), R.mipmap.def_dance_avatar, R.mipmap.def_dance_avatar);
        nameView.setText(PublicResource.getInstance().getDanceName());
        addressView.setText(PublicResource.getInstance().getDanceAddress());
        areaView.setText(PublicResource.getInstance().getDanceCope());
        signView.setText(PublicResource.getInstance().getDanceIntre());
        // The counter shows the stored introduction's length out of 500, so a 120-character
        // introduction shows "120/500". getDanceIntre() must be non-null here, or length() throws.
        lengthView.setText(PublicResource.getInstance().getDanceIntre().length()+"/500");

    }
}
