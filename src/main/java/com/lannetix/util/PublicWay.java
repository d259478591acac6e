/*
 * Holds static state shared across classes: num, default 9, and an Activity list.
 */
package com.lannetix.util;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

public class PublicWay {
	public static int num = 9;
	public static List<Activity> activityList = new ArrayList<Activity>();
}
