/*
 * Holds the single TextView that WuduiTypeAdapter caches on each row through the row's view tag.
 */
package com.lannetix.adapter;

import android.widget.TextView;

class Type {
	TextView tv_type;   
}
