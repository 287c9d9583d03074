/*
 * Inflates the Settings layout and links the share and rate rows to the store page for this app's
 * own package name. It also fills the version row from the package manager, or hides that row when
 * its own package can't be found.
 */
package app.converter.core.fragments;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import videoconvert.convert.videoconvert.R;

/**
 * The converter's Settings tab: share the app, rate it in the store, and the app's version.
 */
public class SettingFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.converter_fragment_setting, container, false);
        // The package name comes from the context, so both links follow whatever package the app
        // is installed under.
        String packageName = requireContext().getPackageName();
        view.findViewById(R.id.txt_setting_share).setOnClickListener(v -> {
            Intent share = new Intent(Intent.ACTION_SEND);
            share.setType("text/plain");
            share.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=" + packageName);
            // The chooser makes the user pick a target app every time, under the share title.
            startActivity(Intent.createChooser(share, getString(R.string.converter_settings_share)));
        });
        view.findViewById(R.id.txt_setting_rate).setOnClickListener(v -> {
            // Sends ACTION_VIEW for the https store link, so any app that handles that link can
            // open it.
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
        });
        try {
            // Flag 0 asks for no extra package data; only versionName is read.
            String version = requireContext().getPackageManager().getPackageInfo(packageName, 0).versionName;
            ((TextView) view.findViewById(R.id.txt_setting_version)).setText(getString(R.string.converter_settings_version, version));
        } catch (PackageManager.NameNotFoundException e) {
            // If the app's own package can't be found, the version row is hidden instead of being
            // left blank.
            view.findViewById(R.id.txt_setting_version).setVisibility(View.GONE);
        }
        return view;
    }
}
