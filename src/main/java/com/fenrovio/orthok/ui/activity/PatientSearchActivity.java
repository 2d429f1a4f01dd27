/*
 * Lets the user search patients by typed text and open a found patient's history as a web page. A
 * text watcher on the search box clears the results and cancels any search still running. It then
 * starts searchPatient when the box has text, and switches between the result list and the
 * add-patient panel. mSearch ties the watcher to searchPatient, so each keystroke can cancel the
 * previous request. Tapping a result builds the same history URL as the recent-patient screen, and
 * the cancel button resets the box, the list and the panels.
 */
package com.fenrovio.orthok.ui.activity;

import android.net.Uri;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebSettings;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.qmuiteam.qmui.util.QMUIPackageHelper;
import com.fenrovio.orthok.R;
import com.fenrovio.orthok.base.AppActivity;
import com.fenrovio.orthok.data.net.res.PatientRes;
import com.fenrovio.orthok.data.sharePre.SpUtils;
import com.fenrovio.orthok.databinding.ActivitySearchPatientBinding;
import com.fenrovio.orthok.net.ApiException;
import com.fenrovio.orthok.net.NetWorkManager;
import com.fenrovio.orthok.net.ResponseTransformer;
import com.fenrovio.orthok.net.SchedulerProvider;
import com.fenrovio.orthok.ui.ViewUtil;
import com.fenrovio.orthok.ui.adapter.PatientRecentAdapter;
import com.fenrovio.orthok.util.ToastNetUtils;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.Arrays;

public class PatientSearchActivity extends AppActivity<ActivitySearchPatientBinding> {
    private static final String TAG = "PatientSearchActivity";
    private String nowTreaId; //当前疗程id
    private PatientRecentAdapter patientAdapter;
    private PatientRes mPatientRes;
    /**
     * Set by searchPatient and disposed on the next text change; it stays set after a request
     * ends, and disposing an already finished subscription has no effect.
     */
    private Disposable mSearch; //进行中的搜索


    @Override
    protected boolean isNeedTitle() {
        // No standard title bar; the layout's own back arrow (ivLeft) and cancel button take its
        // place.
        return false;
    }

    @Override
    protected void initView() {
        super.initView();
        patientAdapter = new PatientRecentAdapter(R.layout.item_patient_recent);
        ((SimpleItemAnimator) viewBinding.rvPatient.getItemAnimator()).setSupportsChangeAnimations(false);
        viewBinding.rvPatient.setLayoutManager(new LinearLayoutManager(mContent));
        viewBinding.rvPatient.setAdapter(patientAdapter);
        viewBinding.tvCancel.setOnClickListener(v -> {
            // setText("") below also fires afterTextChanged, which repeats this panel switch and
            // disposes any pending search, so a late reply cannot refill the list after cancel.
            viewBinding.llList.setVisibility(View.INVISIBLE);
            viewBinding.llAddPatient.setVisibility(View.VISIBLE);
            viewBinding.etSearch.setText("");
            patientAdapter.setList(Arrays.asList());
        });

        viewBinding.etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Old results are dropped on every keystroke, and the earlier key's search is
                // cancelled, so its late reply cannot refill the list.
                patientAdapter.setList(new ArrayList<>());
                if (mSearch != null) {
                    mSearch.dispose();
                }
                // The length test uses the raw text but the sent key is trimmed, so leading and
                // trailing spaces never reach the request.
                if (s.length() > 0) {
                    String key = s.toString().trim();
                    searchPatient(key);
                }
                // INVISIBLE keeps the hidden view's space reserved, so the list and the
                // add-patient panel swap without the layout shifting.
                if (s.length() > 0) {
                    viewBinding.llList.setVisibility(View.VISIBLE);
                    viewBinding.llAddPatient.setVisibility(View.INVISIBLE);
                } else {
                    viewBinding.llAddPatient.setVisibility(View.VISIBLE);
                    viewBinding.llList.setVisibility(View.INVISIBLE);

                }
            }
        });
        patientAdapter.setOnItemClickListener((adapter, view, position) -> {

            // The position indexes the adapter's current data, which is the result list of the
            // latest search that was not cancelled.
            String patientId = String.valueOf(patientAdapter.getItem(position).getPatiId());
            String accoId = SpUtils.getAccountId(PatientSearchActivity.this);
            String token = SpUtils.getToken(PatientSearchActivity.this);
            Long tenantId= SpUtils.getTenant(mContent);
            String url = getWebUrl(accoId,token, patientId, String.valueOf(tenantId));
            ViewUtil.goWebActivity(PatientSearchActivity.this, url, "", tenantId);
        });
        viewBinding.ivLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back arrow is the only close control besides the system back, since the
                // empty view's back button is hidden.
                finish();
            }
        });

        addEmptyView();
    }

    /**
     * Builds the same URL as PatientRecentActivity.getWebUrl; any change to the web route or its
     * parameters has to be made in both screens.
     */
    private String getWebUrl(String accId, String token, String patientId,String tenantId) {
        Uri uri = Uri.parse("https://app.example");
        Uri.Builder buildUpon = uri.buildUpon();
        buildUpon.appendEncodedPath("wap/#/history/detail/"+patientId+"/"+tenantId);
        buildUpon.appendQueryParameter("accoId", accId);
        buildUpon.appendQueryParameter("token", token);
        buildUpon.appendQueryParameter("userId", accId);
        buildUpon.appendQueryParameter("tenantId", "0");
        buildUpon.appendQueryParameter("platform", "3");
        buildUpon.appendQueryParameter("device", "Android");
        buildUpon.appendQueryParameter("os", QMUIPackageHelper.getAppVersion(mContent));
        buildUpon.appendQueryParameter("User-Agent", WebSettings.getDefaultUserAgent(mContent));
        return buildUpon.build().toString();
    }

    private void addEmptyView() {
        View contentView = LayoutInflater.from(mContent).inflate(R.layout.lay_no_data, null, false);
        // Hidden here because ivLeft already closes this screen, unlike the recent-patient list
        // where this button is the exit.
        contentView.findViewById(R.id.bt_no_data_back).setVisibility(View.GONE);
        patientAdapter.setEmptyView(contentView);
    }

    private void searchPatient(String key) {
        SchedulerProvider provider = SchedulerProvider.getInstance();
        // The Disposable is kept so the text watcher can cancel this request when the user types
        // again.
        mSearch = NetWorkManager.getRequest().searchPatientList(
                        SpUtils.getToken(this),
                        SpUtils.getAccountId(this),
                        SpUtils.getTenant(mContent),
                        key
                ).compose(ResponseTransformer.handleResult())
                .compose(provider.applySchedulers())
                .subscribe(res -> {
                    // An empty reply leaves the list as the watcher cleared it, so the adapter
                    // shows the empty view and no empty list needs to be set.
                    if (!res.isEmpty()) {
                        patientAdapter.setList(res);
                    }
                }, e -> {
                    // Errors are only reported; the list stays as cleared by the watcher.
                    ToastNetUtils.alert(this, (ApiException) e);
                });
    }
}
