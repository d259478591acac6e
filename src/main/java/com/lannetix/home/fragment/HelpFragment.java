/*
 * Help screen: sets the title, loads a fixed help page into a WebView, and finishes the host
 * activity when the back label is tapped.
 */
package com.lannetix.home.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.lannetix.lannetix.R;

public class HelpFragment extends Fragment implements View.OnClickListener {
    private TextView title_left;
    private TextView title_tv;
    WebView web;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with a null parent, so the root's layout params are not applied.
        View view = inflater.inflate(R.layout.fragment_help, null);
        init(view);
        return view;
    }

    private void init(View v) {
        title_left = (TextView) v.findViewById(R.id.title_life);
        title_tv = (TextView) v.findViewById(R.id.title_text);
        title_tv.setText("帮助");
        title_left.setOnClickListener(this);
        web = (WebView) v.findViewById(R.id.help_webView);
        // The address is fixed, so changing the help content needs only the server page. The
        // WebView keeps its default settings.
        web.loadUrl("http://www.dance-app.example/app/help.html");
    }

    @Override
    public void onClick(View v) {
        // Only the back id is handled. Other clicks do nothing.
        switch (v.getId()) {
            case R.id.title_life://标题返回
                getActivity().finish();
                break;
        }
    }
}
