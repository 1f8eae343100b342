/*
 * Lists the running apps by display name, with a check box per row. A ticked box adds that package
 * to the persisted whitelist, and a tap on the row opens the package's system settings. The
 * running list comes from Utils in one of two ways, picked by Utils.getVersion: a synchronous call
 * that fills Utils.runningprocess, or a /proc scan on a background task whose result goes into
 * Utils.pmanager before Utils.getAppName fills Utils.applicationName. showApps runs only once the
 * chosen source is ready.
 */
package com.cyrivex.cooler.master.pro.android.cooler;

import android.app.ActivityManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ListView;

import com.cyrivex.cooler.master.pro.android.cooler.ProcessManager.ProcessManager;
import com.cyrivex.cooler.master.pro.android.cooler.TinyDB.TinyDB;
import com.cyrivex.cooler.master.pro.android.cooler.utils.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * The app manager: the running apps by name. A row's check box keeps the app on the whitelist that
 * boosts spare, and a tap on the row opens the app's system settings page.
 */
public class AppTaskActivity extends AppCompatActivity {

    Toolbar toolbar;
    ListView app_list;
    TinyDB tinyDB;
    /**
     * Loaded once. Each toggle changes this list in place and then writes the whole list back.
     */
    ArrayList<String> whitelist;
    /**
     * Package of each row, in the order of Utils.applicationName.
     */
    ArrayList<String> packages = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_app_task);

        toolbar = (Toolbar) findViewById(R.id.app_task_toolbar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        app_list = (ListView) findViewById(R.id.app_list);
        tinyDB = new TinyDB(this);
        whitelist = tinyDB.getListString("whitelist");

        // The list is loaded as BoostActivity.Execute loads it.
        if (Utils.getVersion()) {
            Utils.kitkat_runningprocess(getApplicationContext());
            showApps();
        } else {
            new AsyncTask<Void, Void, List<ProcessManager.Process>>() {
                @Override
                protected List<ProcessManager.Process> doInBackground(Void... params) {
                    return ProcessManager.getRunningApps();
                }

                @Override
                protected void onPostExecute(List<ProcessManager.Process> apps) {
                    Utils.pmanager = apps;
                    Utils.getAppName(getApplicationContext());
                    showApps();
                }
            }.execute();
        }
    }

    private void showApps() {
        // Rebuilt from the same source list that fed Utils.applicationName, so row i's name and
        // package line up. For example, "com.example.app:remote" gives "com.example.app".
        packages.clear();
        if (Utils.getVersion()) {
            for (ActivityManager.RunningAppProcessInfo info : Utils.runningprocess) {
                packages.add(info.processName.split(":")[0]);
            }
        } else {
            for (ProcessManager.Process process : Utils.pmanager) {
                packages.add(process.getPackageName().split(":")[0]);
            }
        }

        // The adapter writes each name into app_name_txt. getView adds the check box state and the
        // listener for that row's package.
        app_list.setAdapter(new ArrayAdapter<String>(this, R.layout.app_task_item, R.id.app_name_txt, Utils.applicationName) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View row = super.getView(position, convertView, parent);
                final String packagename = packages.get(position);
                CheckBox whitelistCheck = (CheckBox) row.findViewById(R.id.whitelist_check);
                // Rows are recycled, so the old listener still points at the previous package.
                // Without removing it first, setChecked would add or remove the wrong package and
                // save the change.
                whitelistCheck.setOnCheckedChangeListener(null);
                whitelistCheck.setChecked(whitelist.contains(packagename));
                whitelistCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        // The box starts from whitelist.contains, so a tick normally adds a
                        // package that is not in the list yet. remove takes out one matching
                        // entry.
                        if (isChecked) {
                            whitelist.add(packagename);
                        } else {
                            whitelist.remove(packagename);
                        }
                        // commit writes synchronously, so the list is saved before a boost started
                        // right after it reads the whitelist.
                        tinyDB.putListString("whitelist", whitelist);
                    }
                });
                return row;
            }
        });

        app_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Uses the same position index as the names, so the settings page belongs to the
                // tapped row.
                Utils.openSettins(AppTaskActivity.this, packages.get(position));
            }
        });
    }
}
