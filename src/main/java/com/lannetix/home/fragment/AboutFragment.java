/*
 * Shows the About page, putting "V" and the installed version name into the version label. The
 * lookup goes through the package manager, and if it fails the label keeps the text from the
 * layout.
 */
package com.lannetix.home.fragment;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lannetix.lannetix.R;

/**
 * 设置-关于：应用名与当前版本
 */
public class AboutFragment extends Fragment {

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with a null parent, so layout parameters from the root of the XML are not
        // applied.
        View view = inflater.inflate(R.layout.fragment_about, null);
        TextView version = (TextView) view.findViewById(R.id.about_version);
        try {
            // Reads the version name of this app's own package, using flags 0 because nothing
            // beyond the basic package info is needed.
            version.setText("V" + getActivity().getPackageManager().getPackageInfo(getActivity().getPackageName(), 0).versionName);
        } catch (PackageManager.NameNotFoundException e) {
            // The name-not-found case only prints the stack trace; the view is still returned.
            e.printStackTrace();
        }
        return view;
    }
}
