/*
 * Plain holder for one image view and four text views, without behavior.
 */
package com.lannetix.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class SchoolConten {
    ImageView iv_icon;
    TextView tv_title, tv_content, tv_collection1, tv_collection2;
}
