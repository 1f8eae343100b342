/*
 * Tools tab with a banner ad and three rows that open device info, the app task list, or an image
 * viewer. Device info opens on click only when MainActivity.checkPermission() returns true, and
 * onRequestPermissionsResult opens it too when request code 123 comes back granted.
 */
package com.cyrivex.cooler.master.pro.android.cooler.ActivitiesAndFragments;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.google.android.gms.ads.AdView;
import com.cyrivex.cooler.master.pro.android.cooler.AppTaskActivity;
import com.cyrivex.cooler.master.pro.android.cooler.R;
import com.cyrivex.cooler.master.pro.android.cooler.utils.Adds;

public class ToolsFragment extends Fragment {
    RelativeLayout about_device , manage_app_div ,boos_space_div;
    AdView bannerAdd;



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.tools_fragment,container,false);

        about_device = (RelativeLayout)v.findViewById(R.id.device_info_div);
        manage_app_div=(RelativeLayout)v.findViewById(R.id.manage_app_div);
        boos_space_div=(RelativeLayout)v.findViewById(R.id.boost_space_div);

        bannerAdd = (AdView)v.findViewById(R.id.BannerAdd);

        Adds.BannerAdd(bannerAdd);



        about_device.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // When checkPermission() returns false this click does nothing further.
                if (MainActivity.checkPermission()) {
                    Intent i = new Intent(getContext(), DeviceInfoActivity.class);
                    getContext().startActivity(i);
                }
            }
        });
        manage_app_div.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(getContext(), AppTaskActivity.class);
                getContext().startActivity(i);
            }
        });
        boos_space_div.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                intent.setType("image/*");
                intent.setFlags(android.content.Intent.FLAG_ACTIVITY_NEW_TASK);
                // Unlike the other rows, this uses the fragment's startActivity instead of the
                // context's.
                startActivity(intent);

            }
        });

        return v;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        // Acts only for request code 123 with a non-empty result array whose first entry is
        // granted; other codes, denials and cancelled requests, which deliver empty arrays, do
        // nothing.
        switch (requestCode){
            case 123 : {
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // The start and the long toast run through runOnUiThread, so getActivity()
                    // must be non-null when the result arrives.
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Intent i = new Intent(getContext(),DeviceInfoActivity.class);
                            getContext().startActivity(i);
                            Toast.makeText(getContext(),"Getting your Device Permissions",Toast.LENGTH_LONG).show();
                        }
                    });
                }
                break;
            }

        }
    }

}
