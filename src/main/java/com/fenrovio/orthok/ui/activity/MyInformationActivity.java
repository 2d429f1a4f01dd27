/*
 * Shows the signed-in user's profile and lets the user change the photo, name and signature.
 * onStart reloads the profile each time the screen shows, so edits made on the web name and
 * signature pages appear on return. A photo pick with request code 188 goes through three chained
 * calls: uploadingImage pre-registers the file, doUpload sends the bytes, and savePhoto records
 * the file id. getUserInfo then reloads the profile. getUserInfo also writes the new name into the
 * cached login bean and posts a ChangeNameEvent.
 */
package com.fenrovio.orthok.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.WebSettings;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.qmuiteam.qmui.util.QMUIPackageHelper;
import com.fenrovio.orthok.R;
import com.fenrovio.orthok.base.AppActivity;
import com.fenrovio.orthok.data.net.ApiService;
import com.fenrovio.orthok.data.net.req.PreUploadReq;
import com.fenrovio.orthok.data.net.req.SavePhotoReq;
import com.fenrovio.orthok.data.net.res.LoginRes;
import com.fenrovio.orthok.data.net.res.PreUploadRes;
import com.fenrovio.orthok.data.sharePre.SpUtils;
import com.fenrovio.orthok.databinding.ActivityMyInformationBinding;
import com.fenrovio.orthok.event.ChangeNameEvent;
import com.fenrovio.orthok.net.ApiException;
import com.fenrovio.orthok.net.NetWorkManager;
import com.fenrovio.orthok.net.ResponseTransformer;
import com.fenrovio.orthok.net.SchedulerProvider;
import com.fenrovio.orthok.ui.ViewUtil;
import com.fenrovio.orthok.util.FileUtils;
import com.fenrovio.orthok.util.GlideEngine;
import com.fenrovio.orthok.util.ToastNetUtils;
import com.garlarel.common.util.StringUtil;
import com.garlarel.common.widget.title.DefTitleBar;

import io.reactivex.disposables.CompositeDisposable;

import java.io.File;
import java.util.List;

import okhttp3.MultipartBody;

import org.greenrobot.eventbus.EventBus;

public class MyInformationActivity extends AppActivity<ActivityMyInformationBinding> {
	private static final String TAG = "MyInformationActivity";
	// The profile requests still running; disposed when the screen is destroyed.
	private final CompositeDisposable mDisposables = new CompositeDisposable();

	@Override
	protected void initTitle(DefTitleBar titleBar) {
		super.initTitle(titleBar);
		titleBar.setTitle(getString(R.string.my_information));
	}


	@Override
	protected void initView() {
		super.initView();
		viewBinding.rlPhoto.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// One image from the gallery, returned at once and cropped to a square with
				// rotation off. Request code 188 is the value onActivityResult checks.
				PictureSelector.create(MyInformationActivity.this)
						.openGallery(PictureMimeType.ofImage())
						.imageEngine(GlideEngine.createGlideEngine())
						.selectionMode(PictureConfig.SINGLE)
						.isSingleDirectReturn(true)
						.isEnableCrop(true)
						.showCropFrame(true)
						.showCropGrid(true)
						.rotateEnabled(false)
						.withAspectRatio(1, 1)
						.forResult(188);
			}
		});

		viewBinding.rlName.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Account id and token are read at each tap and travel inside the web page URL as
				// query values.
				String accountId = SpUtils.getAccountId(MyInformationActivity.this);
				String token = SpUtils.getToken(MyInformationActivity.this);
				// 去修改姓名页面
				ViewUtil.goWebActivity(MyInformationActivity.this, getChangeNameUrl(accountId, token), "姓名修改");
			}
		});
		viewBinding.rlSignature.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String accountId = SpUtils.getAccountId(MyInformationActivity.this);
				String token = SpUtils.getToken(MyInformationActivity.this);
				// 去修改签名页面
				ViewUtil.goWebActivity(MyInformationActivity.this, getChangeSignUrl(accountId, token), "签名修改");
			}
		});
	}

	@Override
	protected void onStart() {
		super.onStart();
		getUserInfo();
	}

	/**
	 * Same shape as getChangeSignUrl except for the path. '#' is kept raw, so the query after it
	 * lands in the URL fragment for the page's hash route.
	 */
	private String getChangeNameUrl(String accountId, String token) {
		Uri.Builder baseUrl = Uri.parse("https://app.example").buildUpon();
		baseUrl.appendEncodedPath("wap#/mine/editname");
		baseUrl.appendQueryParameter("accoId", accountId);
		baseUrl.appendQueryParameter("token", token);
		baseUrl.appendQueryParameter("userId", accountId);
		baseUrl.appendQueryParameter("tenantId", "0");
		baseUrl.appendQueryParameter("platform", "3");
		baseUrl.appendQueryParameter("device", "Android");
		baseUrl.appendQueryParameter("os", QMUIPackageHelper.getAppVersion(mContent));
		baseUrl.appendQueryParameter("User-Agent", WebSettings.getDefaultUserAgent(mContent));
		return baseUrl.build().toString();
	}

	private String getChangeSignUrl(String accountId, String token) {
		Uri.Builder baseUrl = Uri.parse("https://app.example").buildUpon();
		baseUrl.appendEncodedPath("wap#/mine/editsignature");
		baseUrl.appendQueryParameter("accoId", accountId);
		baseUrl.appendQueryParameter("token", token);
		baseUrl.appendQueryParameter("userId", accountId);
		baseUrl.appendQueryParameter("tenantId", "0");
		baseUrl.appendQueryParameter("platform", "3");
		baseUrl.appendQueryParameter("device", "Android");
		baseUrl.appendQueryParameter("os", QMUIPackageHelper.getAppVersion(mContent));
		baseUrl.appendQueryParameter("User-Agent", WebSettings.getDefaultUserAgent(mContent));
		return baseUrl.build().toString();
	}

	/**
	 * Nothing loads here; the profile request is made in onStart.
	 */
	@Override
	public void initNet() {
		super.initNet();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled pick returns another result code and is ignored.
		if (resultCode == RESULT_OK && requestCode == 188) {
			// 图片选择结果回调
			List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
			// Single mode with direct return yields one item. getCutPath gives the cropped copy
			// because crop is enabled in the gallery options.
			uploadingImage(selectList.get(0).getCutPath());
		}
	}


	/**
	 * Its subscription goes into mDisposables, so onDestroy can drop an answer that is still
	 * pending.
	 */
	private void getUserInfo() {
		SchedulerProvider schedulerProvider = SchedulerProvider.getInstance();
		String token = SpUtils.getToken(getAppActivity());
		String accountId = SpUtils.getAccountId(getAppActivity());
		mDisposables.add(NetWorkManager.getRequest().getUserDetail(token, accountId)
				.compose(ResponseTransformer.handleResult())
				.compose(schedulerProvider.applySchedulers())
				.subscribe(res -> {
					// 更新昵称
					viewBinding.tvName.setText(res.getAccountName());
					// 更新电话
					viewBinding.tvPhone.setText(res.getAccountPhone());
					// 更新头像
					if (!StringUtil.isEmpty(res.getAccountImage())) {
						// The avatar skips both memory and disk cache. Each load fetches from the
						// network and shows a replaced photo even when its address has not
						// changed.
						Glide.with(this).load(res.getAccountImage()).centerCrop().skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE).into(viewBinding.ivPhoto);
					}
					// 更新签名
					if (!StringUtil.isEmpty(res.getAccountPicture())) {
						// The signature image is cached on disk, so later loads of the same
						// address can come from the cache.
						Glide.with(this).load(res.getAccountPicture()).centerCrop().diskCacheStrategy(DiskCacheStrategy.ALL).into(viewBinding.ivSignature);
					}
					//更新缓存
					LoginRes loginBean = SpUtils.getLoginBean(mContent);
					loginBean.setName(res.getAccountName());
					SpUtils.setLoginBean(mContent, loginBean);
					EventBus.getDefault().post(new ChangeNameEvent());
				}, throwable -> {
					ToastNetUtils.alert(this, (ApiException) throwable);
				}));
	}

	@Override
	protected void onDestroy() {
		// A profile answer arriving after this would load images into a destroyed screen.
		mDisposables.dispose();
		super.onDestroy();
	}

	/**
	 * The first of three calls: it sends only the file's name, extension, size and MIME type. Its
	 * response carries the upload URL and file id that doUpload needs. If the path does not exist,
	 * File.length reports 0.
	 */
	private void uploadingImage(String cutPath) {
		File file = new File(cutPath);
		SchedulerProvider schedulerProvider = SchedulerProvider.getInstance();
		String token = SpUtils.getToken(getAppActivity());
		String accountId = SpUtils.getAccountId(getAppActivity());
		PreUploadReq preUploadReq = new PreUploadReq();
		preUploadReq.setSourceType(63);
		preUploadReq.setFileName(file.getName());
		preUploadReq.setFileExtension(FileUtils.getFileSuffix(cutPath));
		preUploadReq.setFileSize(file.length());
		preUploadReq.setFileType(FileUtils.getFileMimeType(cutPath));
		NetWorkManager.getRequest().preUpload(token, accountId, 2L, preUploadReq)
				.compose(ResponseTransformer.handleResult())
				.compose(schedulerProvider.applySchedulers())
				.subscribe(res -> {
					doUpload(cutPath, res);
				}, throwable -> {
					ToastNetUtils.alert(this, (ApiException) throwable);
				});
	}

	/**
	 * The bytes go to the URL from the pre-upload response, not to the usual API base. savePhoto
	 * runs in the completion callback, so it starts only after the upload stream ends without
	 * error; the emitted value is unused.
	 */
	private void doUpload(String cutPath, PreUploadRes res) {
		MultipartBody body = ApiService.fileToMultipartBody(new File(cutPath), res);
		SchedulerProvider schedulerProvider = SchedulerProvider.getInstance();
		NetWorkManager.getRequest().upload(res.getUrl(), body)
				.compose(ResponseTransformer.handleResult())
				.compose(schedulerProvider.applySchedulers())
				.subscribe(res_upload -> {

				}, throwable -> {
					ToastNetUtils.alert(this, (ApiException) throwable);
				}, () -> {
					savePhoto(res.getFileId());
				});
	}

	/**
	 * The last of the three calls: it links the uploaded file id to the account.
	 */
	private void savePhoto(String fileId) {
		SchedulerProvider schedulerProvider = SchedulerProvider.getInstance();

		String token = SpUtils.getToken(getAppActivity());
		String accountId = SpUtils.getAccountId(getAppActivity());
		SavePhotoReq req = new SavePhotoReq();
		// The request names the uploaded file accountPicture; the server saves it as the face photo
		// (上传面部), which the profile returns as the avatar, accountImage.
		req.setAccountPicture(fileId);
		NetWorkManager.getRequest().savePhoto(token, accountId, req)
				.compose(ResponseTransformer.handleResult())
				.compose(schedulerProvider.applySchedulers())
				.subscribe(res -> {
					// Reloads the profile so the new avatar is fetched past the caches.
					getUserInfo();
				}, throwable -> {
					ToastNetUtils.alert(this, (ApiException) throwable);
				});
	}
}
