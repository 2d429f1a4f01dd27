/*
 * Shows the authorization records for the stored account and opens a web detail page for whichever
 * record is tapped. initView sets up the RecyclerView, its adapter and an empty-state view, and
 * registers a click handler. initNet requests the list with the saved token and account id and
 * appends the response to that same adapter, so the adapter must exist before the response
 * arrives. A tap builds a detail URL from the stored credentials plus the record's auth and tenant
 * ids and hands it to ViewUtil.goWebActivity.
 */
package com.fenrovio.orthok.ui.activity;

import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebSettings;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.qmuiteam.qmui.util.QMUIPackageHelper;
import com.fenrovio.orthok.R;
import com.fenrovio.orthok.base.AppActivity;
import com.fenrovio.orthok.data.net.res.DoctorAuthRes;
import com.fenrovio.orthok.data.sharePre.SpUtils;
import com.fenrovio.orthok.databinding.ActivityDoctorAuthBinding;
import com.fenrovio.orthok.net.ApiException;
import com.fenrovio.orthok.net.NetWorkManager;
import com.fenrovio.orthok.net.ResponseTransformer;
import com.fenrovio.orthok.net.SchedulerProvider;
import com.fenrovio.orthok.ui.ViewUtil;
import com.fenrovio.orthok.ui.adapter.DoctorAuthAdapter;
import com.fenrovio.orthok.util.ToastNetUtils;
import com.garlarel.common.widget.recycle.RecycleViewDivider;
import com.garlarel.common.widget.title.DefTitleBar;

public class DoctorAuthActivity extends AppActivity<ActivityDoctorAuthBinding> {
    private DoctorAuthAdapter doctorAuthAdapter;
    private RecyclerView rvDoctorAuth;

    @Override
    protected void initTitle(DefTitleBar defTitleBar) {
        super.initTitle(defTitleBar);
        defTitleBar.setTitle(getString(R.string.doctor_auth));
    }
    @Override
    protected void initView() {
        rvDoctorAuth = findViewById(R.id.recycler_view);
        doctorAuthAdapter = new DoctorAuthAdapter(R.layout.item_doctor_auth);
        ((SimpleItemAnimator) rvDoctorAuth.getItemAnimator()).setSupportsChangeAnimations(false);
        rvDoctorAuth.setLayoutManager(new LinearLayoutManager(this));
        // Puts a 1-unit divider in the bg_grey colour between rows.
        rvDoctorAuth.addItemDecoration(new RecycleViewDivider(this, LinearLayoutManager.HORIZONTAL, 1, getResources().getColor(R.color.bg_grey)));
        rvDoctorAuth.setAdapter(doctorAuthAdapter);
        // The empty view is registered before any data arrives, so the adapter has a placeholder
        // to show while its list is empty.
        addEmptyView();
        doctorAuthAdapter.setOnItemClickListener((adapter, view, position) -> {
            // Credentials are read when the item is clicked rather than cached, so the URL always
            // carries the values stored at that moment.
            String accountId = SpUtils.getAccountId(this);
            String token = SpUtils.getToken(this);
            DoctorAuthRes doctorAuthRes = doctorAuthAdapter.getItem(position);
            String url = getAuthorizeDetailUrl(accountId,token,doctorAuthRes.getAuthId(),doctorAuthRes.getTenaId());
            ViewUtil.goWebActivity(DoctorAuthActivity.this, url,  "详情");
        });
    }
    private void addEmptyView() {
        View emptyView = LayoutInflater.from(this).inflate(R.layout.lay_no_data, null, false);
        // The back button on the empty layout closes this screen.
        emptyView.findViewById(R.id.bt_no_data_back).setOnClickListener(v -> {
            finish();
        });
        doctorAuthAdapter.setEmptyView(emptyView);
    }
    /**
     * Because the path is appended already encoded, the '#' and slashes stay literal and the query
     * is added after them. For authId "7" and tenaId "3" the result looks like
     * .../wap#/mine/authorize/detail/7/3?accoId=..., so the parameters travel inside the hash
     * route. Query values, however, are percent-encoded by appendQueryParameter.
     */
    private String getAuthorizeDetailUrl(String userId,String token,String authId,String tenaId){
        Uri.Builder builder = Uri.parse("https://h5.example").buildUpon();
        builder.appendEncodedPath("wap#/mine/authorize/detail/"+authId+"/"+tenaId);
        // userId fills both accoId and userId, while tenantId is always "0" regardless of the
        // record's own tenant id.
        builder.appendQueryParameter("accoId",userId);
        builder.appendQueryParameter("token",token);
        builder.appendQueryParameter("userId",userId);
        builder.appendQueryParameter("tenantId","0");
        builder.appendQueryParameter("platform","3");
        builder.appendQueryParameter("device","Android");
        // os carries the app version and User-Agent carries the WebView default user-agent string,
        // both sent as plain query values.
        builder.appendQueryParameter("os", QMUIPackageHelper.getAppVersion(mContent));
        builder.appendQueryParameter("User-Agent", WebSettings.getDefaultUserAgent(mContent));
        builder.appendQueryParameter("type","1");
        return builder.build().toString();
    }

    @Override
    public void initNet() {
        super.initNet();
        SchedulerProvider schedulerProvider = SchedulerProvider.getInstance();
        String token = SpUtils.getToken(this);
        String accountId = SpUtils.getAccountId(this);
        // The response passes through handleResult and then applySchedulers before the callbacks
        // run.
        NetWorkManager.getRequest().getAuthList(token,accountId)
                .compose(ResponseTransformer.handleResult())
                .compose(schedulerProvider.applySchedulers())
                .subscribe(result -> {
                    // addData appends rather than replaces, so a second run of initNet would add
                    // duplicate rows.
                    doctorAuthAdapter.addData(result);
                }, throwable -> {
                    // Errors are cast to ApiException, so the chain is expected to deliver only
                    // that type here.
                    ToastNetUtils.alert(this, (ApiException) throwable);
                });
    }

}
