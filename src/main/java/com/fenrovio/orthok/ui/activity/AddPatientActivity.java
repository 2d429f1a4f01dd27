/*
 * Lets a doctor find a patient by phone number and start a visit. Typing searches once the text is
 * 4 or 11 characters long, and each edit cancels the running query through mSearch. Tapping a
 * result stores the patient and calls create. When the new treatment's link type is 0, create
 * first opens SelectProcessActivity for a chosen process; otherwise it goes straight to reception.
 * Reception then opens the patient-detail web page through goTreadDetail, which may first ask for
 * permissions and resume in goGrantedDetail. The add button opens a separate web page for creating
 * a new patient.
 */
package com.fenrovio.orthok.ui.activity;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebSettings;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.qmuiteam.qmui.util.QMUIPackageHelper;
import com.fenrovio.orthok.R;
import com.fenrovio.orthok.base.AppActivity;
import com.fenrovio.orthok.data.net.req.CreateTreaReq;
import com.fenrovio.orthok.data.net.req.ReceptionReq;
import com.fenrovio.orthok.data.net.res.PatientRes;
import com.fenrovio.orthok.data.net.res.ReceptionRes;
import com.fenrovio.orthok.data.sharePre.SpUtils;
import com.fenrovio.orthok.databinding.ActivityAddPatientBinding;
import com.fenrovio.orthok.net.ApiException;
import com.fenrovio.orthok.net.NetWorkManager;
import com.fenrovio.orthok.net.ResponseTransformer;
import com.fenrovio.orthok.net.SchedulerProvider;
import com.fenrovio.orthok.ui.ViewUtil;
import com.fenrovio.orthok.ui.adapter.PatientAdapter;
import com.fenrovio.orthok.util.ToastNetUtils;
import com.garlarel.common.widget.title.DefTitleBar;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.Arrays;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

public class AddPatientActivity extends AppActivity<ActivityAddPatientBinding> {

    private static final String TAG = "AddPatientActivity";
    private PatientAdapter patientAdapter;
    /**
     * Treatment id from the last successful create, read again in onActivityResult once a process
     * has been chosen.
     */
    private String nowTreaId;
    /**
     * Patient tapped last, kept so onActivityResult can call reception with its id.
     */
    private PatientRes mPatientRes;
    /**
     * Pending page opening saved while permissions are being asked for; only the most recent one
     * is kept.
     */
    private Runnable mGrantedDetail;
    /**
     * Disposed on every text change before any new query starts, and reassigned by searchPatient.
     */
    private Disposable mSearch; //进行中的搜索

    @Override
    protected void initTitle(DefTitleBar mTitleBar) {
        super.initTitle(mTitleBar);
        mTitleBar.setTitle(getString(R.string.add_patient));
    }

    @Override
    protected void initView() {
        super.initView();

        patientAdapter = new PatientAdapter(R.layout.item_patient);
        ((SimpleItemAnimator) viewBinding.rvPatient.getItemAnimator()).setSupportsChangeAnimations(false);
        viewBinding.rvPatient.setLayoutManager(new LinearLayoutManager(mContent));
        viewBinding.rvPatient.setAdapter(patientAdapter);
        viewBinding.tvCancel.setOnClickListener(v -> {
            viewBinding.llList.setVisibility(View.INVISIBLE);
            viewBinding.llAddPatient.setVisibility(View.VISIBLE);
            // Clearing the text also fires afterTextChanged with length 0, which disposes any
            // running search and shows the add panel again.
            viewBinding.etSearch.setText("");
            patientAdapter.setList(Arrays.asList());
        });
        viewBinding.btAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String accountId = SpUtils.getAccountId(AddPatientActivity.this);
                String token = SpUtils.getToken(AddPatientActivity.this);
                Long tenantId = SpUtils.getTenant(AddPatientActivity.this);
                // A missing tenant becomes the text "null" through String.valueOf.
                ViewUtil.goWebActivity(AddPatientActivity.this, getAddPatientUrl(accountId, token, String.valueOf(tenantId)), "新增患者",tenantId);
            }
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
                // Each edit clears the results first and cancels the earlier query, so its rows
                // never show under new text.
                patientAdapter.setList(new ArrayList<>());
                if (mSearch != null) {
                    mSearch.dispose();
                }
                // A query runs only at exactly 4 or 11 characters. For example, "1380" searches;
                // "13801" shows the list panel, but no query runs, so the empty view stays. The
                // length is taken before trimming, so " 123" searches "123".
                if (s.length() == 4 || s.length() == 11) {
                    //查询
                    String phone = s.toString().trim();
                    searchPatient(phone);
                }
                if (s.length() > 0) {

                    viewBinding.llList.setVisibility(View.VISIBLE);
                    viewBinding.llAddPatient.setVisibility(View.INVISIBLE);
                } else {
                    viewBinding.llAddPatient.setVisibility(View.VISIBLE);
                    viewBinding.llList.setVisibility(View.INVISIBLE);
                }
            }
        });
        // The tapped row is stored before create so the process-selection result can find it
        // later.
        patientAdapter.setOnItemClickListener((adapter, view, position) -> {
            PatientRes patientRes = patientAdapter.getItem(position);
            this.mPatientRes = patientRes;

            create(patientRes.getPatiId(), patientRes.getPatiSource());


        });
        viewBinding.ivLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        addEmptyView();
    }

    /**
     * The empty view is shown when the list has no rows; its back button is hidden.
     */
    private void addEmptyView() {
        View emptyView = LayoutInflater.from(mContent).inflate(R.layout.lay_no_data, null, false);
        emptyView.findViewById(R.id.bt_no_data_back).setVisibility(View.GONE);
        patientAdapter.setEmptyView(emptyView);
    }


    /**
     * 医生端 新增患者
     * 新增患者按钮点击打开视图
     *
     * @param accountId
     * @param token
     * @param tenantId
     * @return
     */
    private String getAddPatientUrl(String accountId, String token, String tenantId) {
        // The path keeps its '#' as written, and isPersonal comes from the stored tenant flag.
        Uri baseurl = Uri.parse("https://portal.example");
        Uri.Builder builder = baseurl.buildUpon();
        builder.appendEncodedPath("wap/#/patientwap/buildarchive");
        builder.appendQueryParameter("accoId", accountId);
        builder.appendQueryParameter("token", token);
        builder.appendQueryParameter("userId", accountId);
        builder.appendQueryParameter("tenantId", tenantId);
        builder.appendQueryParameter("platform", "3");
        builder.appendQueryParameter("device", "Android");
        builder.appendQueryParameter("fromsearch", "1");
        builder.appendQueryParameter("os", QMUIPackageHelper.getAppVersion(mContent));
        builder.appendQueryParameter("User-Agent", WebSettings.getDefaultUserAgent(mContent));
        builder.appendQueryParameter("isDoctor", "1");
        builder.appendQueryParameter("isPersonal", String.valueOf(SpUtils.getIsPersonTenant(mContent)));
        return builder.build().toString();
    }

    /**
     * 医生端 手机号搜索
     * 【接口描述】医生端通过手机号搜索患者（模糊搜索）,支持 4/11 位
     *
     * @param phone
     */

    private void searchPatient(String phone) {
        // The list was already cleared by afterTextChanged, so an empty result leaves the empty
        // view in place. The error handler casts the error to ApiException.
        SchedulerProvider schedulerProvider = SchedulerProvider.getInstance();
        String token = SpUtils.getToken(this);
        String accountId = SpUtils.getAccountId(this);
        Long tenantId = SpUtils.getTenant(mContent);
        // The subscription is kept so the next edit can cancel it before its rows arrive.
        mSearch = NetWorkManager.getRequest().findPatientList(token, accountId, tenantId, phone)
                .compose(ResponseTransformer.handleResult())
                .compose(schedulerProvider.applySchedulers())
                .subscribe(patientResList -> {
                    if (!patientResList.isEmpty()) {
                        patientAdapter.setList(patientResList);
                    }

                }, throwable -> {
                    ToastNetUtils.alert(AddPatientActivity.this, (ApiException) throwable);
                });
    }

    /**
     * 医生端 新建诊疗接口
     * <p>
     * (有获取最后一次绑定流程，则接待患者接口，没有就去选检测)
     *
     * @param patientId
     */
    private void create(String patientId, Integer patiSource) {
        // On success, the treatment id is saved. Link type 0 opens process selection under request
        // code 101; any other type calls reception directly with a null attend link.
        SchedulerProvider schedulerProvider = SchedulerProvider.getInstance();

        String token = SpUtils.getToken(mContent);
        String accountId = SpUtils.getAccountId(mContent);
        Long tenantId = SpUtils.getTenant(mContent);

        CreateTreaReq createTreaReq = new CreateTreaReq();
        createTreaReq.setPatientId(patientId);
        createTreaReq.setTenantId(tenantId);
        createTreaReq.setPatiSource(patiSource);
        NetWorkManager.getRequest().createTread(token, accountId, tenantId, createTreaReq)
                .compose(ResponseTransformer.handleResult())
                .compose(schedulerProvider.applySchedulers())
                .subscribe(createTreaRes -> {
                    nowTreaId = createTreaRes.getTreaId();
                    if (createTreaRes.getLinkType() == 0) {
                        //选择流程
                        startActivityForResult(new Intent(mContent, SelectProcessActivity.class), 101);
                    } else {
                        reception(patientId, createTreaRes.getTreaId(), null);
                    }


                }, throwable -> {
                    ToastNetUtils.alert(mContent, (ApiException) throwable);
                });
    }

    /**
     * 医生端 接待患者接口
     */
    private void reception(String patientId, String treaId, Integer attendLink) {
        SchedulerProvider schedulerProvider = SchedulerProvider.getInstance();
        String token = SpUtils.getToken(mContent);
        String accountId = SpUtils.getAccountId(mContent);
        Long tenantId = SpUtils.getTenant(mContent);

        ReceptionReq receptionReq = new ReceptionReq();
        receptionReq.setTreaId(treaId);
        receptionReq.setTenantId(tenantId);
        receptionReq.setAttendLink(attendLink);


        // On success, the detail page opens for the same patient and treatment, using the patient
        // type and process id from the reply.
        NetWorkManager.getRequest().reception(token, accountId, tenantId, receptionReq)
                .compose(ResponseTransformer.handleResult())
                .compose(schedulerProvider.applySchedulers())
                .subscribe(receptionRes -> {
                    goTreadDetail(patientId, receptionRes, treaId);

                }, throwable -> {
                    ToastNetUtils.alert(mContent, (ApiException) throwable);

                });
    }

    /**
     * Without all four permissions this requests them (request code 1); the grant opens the page
     * through goGrantedDetail.
     */
    private void goTreadDetail(String patientId, ReceptionRes receptionRes, String treaId) {
        // All four permissions must be held; hasPermissions is false if any one is missing.
        String[] perms = {Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
        if (EasyPermissions.hasPermissions(mContent, perms)) {

            String accountId = SpUtils.getAccountId(mContent);
            String token = SpUtils.getToken(mContent);
            Long tenantId = SpUtils.getTenant(mContent);
            Integer patientType = receptionRes.getPatientType();
            String processId = receptionRes.getProcessId();

            ViewUtil.goWebActivity(mContent, getPatientDetailUrl(accountId, token, String.valueOf(tenantId), patientId, patientType, treaId, processId), "",tenantId);
        } else {
            // The lambda captures the three arguments so the same page can open after the grant;
            // request code 1 matches the @AfterPermissionGranted(1) method.
            mGrantedDetail = () -> goTreadDetail(patientId, receptionRes, treaId);
            EasyPermissions.requestPermissions(this, "扫描二维码需要以下权限:\n\n1.拍照", 1, perms);
        }

    }

    /**
     * Opens, once, the page of the patient received while the permissions were asked for.
     */
    @AfterPermissionGranted(1)
    private void goGrantedDetail() {
        // The field is cleared before the run so the page opens once. If permissions are still
        // missing, goTreadDetail stores a new lambda that this clearing does not erase.
        Runnable detail = mGrantedDetail;
        mGrantedDetail = null;
        if (detail != null) {
            detail.run();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Hands the results to EasyPermissions, which calls the method annotated
        // @AfterPermissionGranted(1) when all requested permissions are granted.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    /**
     * 医生端 患者详情页面地址
     *
     * @param accountId
     * @param token
     * @param tenantId
     * @param patientId
     * @param patientType
     * @param treaId     诊疗ID
     * @param processId
     * @return
     */
    private String getPatientDetailUrl(String accountId, String token, String tenantId, String patientId, Integer patientType, String treaId, String processId) {
        Uri baseurl = Uri.parse("https://portal.example");
        Uri.Builder builder = baseurl.buildUpon();
        //判断是个人还是机构
        int isPersonal = SpUtils.getIsPersonTenant(mContent);

        // Segment order is patientId, treaId, tenantId, processId, literal 1, isPersonal, patientType.
        // For example P1, T9, tenant 5, process 3, personal 0 and patient type 2 give
        // wap/#/reception/detail/P1/T9/5/3/1/0/2. Null values are written as "null".
        builder.appendEncodedPath(String.format("wap/#/reception/detail/%s/%s/%s/%s/%s/%s/%s", patientId, treaId, tenantId, processId, 1, isPersonal, patientType));
        builder.appendQueryParameter("accoId", accountId);
        builder.appendQueryParameter("token", token);
        builder.appendQueryParameter("userId", accountId);
        // Here tenantId is the stored tenant passed in as text, unlike the fixed value in the push
        // page.
        builder.appendQueryParameter("tenantId", tenantId);
        builder.appendQueryParameter("platform", "3");
        builder.appendQueryParameter("device", "Android");

        builder.appendQueryParameter("os", QMUIPackageHelper.getAppVersion(mContent));
        builder.appendQueryParameter("User-Agent", WebSettings.getDefaultUserAgent(mContent));

        builder.appendQueryParameter("isDoctor", "1");
        builder.appendQueryParameter("isPersonal", String.valueOf(isPersonal));
        return builder.build().toString();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a result from request 101 that carries SelectProcessActivity.RESULT_CODE continues.
        // A missing "type" extra gives 0. The call relies on mPatientRes and nowTreaId from the
        // earlier tap and create.
        if (requestCode == 101 && resultCode == SelectProcessActivity.RESULT_CODE) {
            Integer type = data.getIntExtra("type", 0);
            //走流程
            reception(mPatientRes.getPatiId(), nowTreaId, type);
        }
    }


    @Override
    protected boolean isNeedTitle() {
        // Returns false to the base class's title-bar check; the layout's own ivLeft button
        // finishes the screen.
        return false;
    }
}
