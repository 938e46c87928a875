/*
 * Builds and runs the offer wall screen. onCreate sets up the handler and score callback,
 * initialises the ad SDK, merges SDK ads and server-config offers into one list, and lays out a
 * title bar above a ListView; it also registers an InstallReceiver that onDestroy removes.
 * onResume asks the SDK for earned points. After a download, installApk starts the system
 * installer and records the package. After installation, openApk launches the app, credits its
 * points locally and on the server, and starts the handler's toast-then-finish sequence.
 */
package ad.offer.mali;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.framework.singleinstance.BaseLinearLayout;
import android.graphics.Color;
import android.net.Uri;
import android.os.Message;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import app.ads.AdManager;
import app.browser.OuPengLauncher;
import app.config.AdFilePaths;
import app.config.AppConfig;
import app.config.ServerConfig;
import app.install.dao.InstallDao;
import app.install.model.InstallRecord;
import app.ad.model.AdRecord;
import score.offerwall.OfferCallback;
import com.android.common.android.util.DeviceUtil;
import com.android.common.util.DateUtil;
import com.android.common.util.FileUtils;
import com.android.common.util.Logger;

import ad.offer.data.AdInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class OfferListView extends BaseLinearLayout {
	/**
	 * Ads loaded from AdManager in onCreate; a null or empty list simply adds no rows.
	 */
	private List<AdInfo> adInfos;

	/**
	 * Offers parsed from ServerConfig; InstallReceiver also searches these to match newly
	 * installed packages.
	 */
	private List<OfferInfo> offerAds;

	private String appName;

	private ListView listView;
	private OfferListAdapter offerListAdapter;

	/**
	 * Merged list shared with the adapter and indexed by row position in OfferItemClickListener,
	 * so its order must match the rows shown.
	 */
	List<OfferSource> offerSources;

	/**
	 * At most one detail dialog is open at a time; closeDialog cancels it and clears this field.
	 */
	private OfferDialog offerDetailDialog;

	
	private InstallReceiver installReceiver;

	private TextView titleText;

	/**
	 * Created at the start of onCreate; the adapter, dialog, receiver and score notifier all send
	 * messages through it, so it must exist before initBottom runs.
	 */
	OfferListHandler offerListViewHandler;

	/**
	 * OfferScoreNotifier passed to every point query; it is created in onCreate, before onResume
	 * uses it.
	 */
	OfferCallback scoreNotifier;

	private static final String tag = OfferListView.class.getSimpleName();

	/**
	 * 重写的构造函数
	 * 
	 * @param activity
	 * @param intent
	 */
	public OfferListView(Activity activity, Intent intent) {
		super(activity, intent);
		// A missing extra, or true in any letter case, gives true; false gives false; any other
		// text keeps the field initialiser's true, which has already run by this point.
		String taskOrScore = intent.getStringExtra("taskOrScore");
		if(taskOrScore == null){
			this.taskOrScore = true;
			
		}else if(taskOrScore.equalsIgnoreCase("true")){
			this.taskOrScore = true;
		}else if(taskOrScore.equalsIgnoreCase("false")){
			this.taskOrScore = false;
		}
		Logger.debug(tag,"taskOrScore="+this.taskOrScore);
	}

	/**
	 * Wraps each SDK ad in an OfferSource. In release mode, ads whose package is already installed
	 * are skipped; in any other mode every ad is listed.
	 */
	private void addAdInfos(List<OfferSource> offerSources, List<AdInfo> adInfos) {
		if (adInfos != null && !adInfos.isEmpty()) {
			int n = adInfos.size();
			for (int i = 0; i < n; ++i) {
				final AdInfo adInfo = adInfos.get(i);
				if (AppConfig.isReleaseMode()) {
					if (!DeviceUtil.isPackageInstalled(getContext(), adInfo
							.getAdPackage())) {
						offerSources.add(new OfferSource(adInfo));
					}
				} else {
					offerSources.add(new OfferSource(adInfo));
				}
			}
		}
	}

	/**
	 * Applies the same filtering as addAdInfos to the server offers, keyed by getPackageName.
	 */
	private void addOfferAds(List<OfferSource> offerSources, List<OfferInfo> offerAds) {
		if (offerAds != null && !offerAds.isEmpty()) {
			int n = offerAds.size();
			for (int i = 0; i < n; ++i) {
				final OfferInfo offerAd = offerAds.get(i);
				if (AppConfig.isReleaseMode()) {
					if (!DeviceUtil.isPackageInstalled(getContext(), offerAd.getPackageName())) {
						offerSources.add(new OfferSource(offerAd));
					}
				} else {
					offerSources.add(new OfferSource(offerAd));
				}
			}
		}
	}

	/**
	 * Linear search that returns the first offer whose package equals the given name; a null name,
	 * or no offers, gives null.
	 */
	final OfferInfo getOfferAdByPackageNameInOfferAds(String packageName) {
		if (offerAds == null || offerAds.isEmpty()) {
			return null;
		}
		for (int i = 0; i < offerAds.size(); i++) {
			OfferInfo offerAd = offerAds.get(i);
			if (packageName != null && packageName.equals(offerAd.getPackageName())) {
				return offerAd;
			}
		}
		return null;
	}

	private LinearLayout initBottom() {
		LinearLayout llBottom = new LinearLayout(getContext());
		llBottom.setOrientation(LinearLayout.VERTICAL);
		llBottom.setGravity(Gravity.CENTER);
		listView = new ListView(getContext());
		// The adapter receives the offerSources list itself and the handler, so both must be set
		// before this runs.
		offerListAdapter = new OfferListAdapter(getActivity(), offerSources, this.offerListViewHandler);
		listView.setBackgroundDrawable(OfferListAdapter.getDrawableOfferListSelector());
		listView.setAdapter(offerListAdapter);
		listView.setSelection(0);
		listView.setOnItemClickListener(new OfferItemClickListener(this));
		LinearLayout.LayoutParams lpLvApkList = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.FILL_PARENT);
		llBottom.addView(listView, lpLvApkList);
		return llBottom;
	}

	/**
	 * The order depends on isWVIP. Above 0, SDK ads come first; otherwise server offers come
	 * first. For example, with isWVIP 1, ad A and offer B, the list is A then B.
	 */
	private List<OfferSource> initOfferSources() {
		final List<OfferSource> offerSources = new ArrayList<OfferSource>();
		// 将两个列表合并显示
		Logger.debug(tag, "AppConfig.isReleaseMode()="
				+ AppConfig.isReleaseMode());
		if (ServerConfig.isWVIP > 0) {
			addAdInfos(offerSources, adInfos);
			addOfferAds(offerSources, offerAds);
		} else {
			addOfferAds(offerSources, offerAds);
			addAdInfos(offerSources, adInfos);
		}
		return offerSources;
	}

	private LinearLayout initTop() {
		LinearLayout llTop = new LinearLayout(getContext());
		llTop.setOrientation(LinearLayout.VERTICAL);
		llTop.setGravity(Gravity.CENTER);
		llTop.setBackgroundColor(Color.parseColor("#FF245ddb"));
		titleText = new TextView(getContext());
		titleText.setText("精品软件列表");
		titleText.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
		titleText.setPadding(5, 2, 5, 2);
		titleText.setMaxLines(1);
		titleText.setTextColor(Color.WHITE);
		titleText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
		LinearLayout.LayoutParams lpTvTitle = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		llTop.addView(titleText, lpTvTitle);
		return llTop;
	}

	/**
	 * Does nothing when no dialog is open, so handler messages 104, 106, 110 and 111 can all call
	 * it.
	 */
	public void closeDialog() {
		if (offerDetailDialog != null) {
			offerDetailDialog.cancel();
			offerDetailDialog = null;
		}
	}

	/**
	 * Reads the stored AdRecord for adId. If its action holds no path, the downloaded file name is
	 * saved there first, and the installer is then started on that path. An install record is
	 * created only if none exists, with auto-open off; an existing record is left unchanged.
	 * Nothing happens when the data file is missing or reads as null.
	 */
	public void installApk(String adId, String downloadFileName) {
		// 根据应用ID查找文件名
		String dataPath = AdFilePaths.getDataFilePath(getContext(), adId);
		if (FileUtils.fileExists(dataPath)) {
			Logger.debug(tag, "installApk----adId=" + adId);
			AdRecord taskAd = (AdRecord)FileUtils.readObject(dataPath);
			if (taskAd != null) {
				Logger.debug(tag, "installApk----taskAd.getApkFileName()="
						+ taskAd.getAction());
				if (taskAd.getAction() == null
						|| taskAd.getAction().length() == 0) {
					taskAd.setAction(downloadFileName);
					FileUtils.writeObject(taskAd, dataPath);
				}
				Intent install = new Intent(Intent.ACTION_VIEW);
				install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				install.setDataAndType(Uri
						.fromFile(new File(taskAd.getAction())),
						"application/vnd.android.package-archive");
				getActivity().startActivity(install);

				InstallDao installDao = new InstallDao(getContext(), AdFilePaths
						.getAdFilePath(getContext()));
				InstallRecord installRecord = installDao
						.findByPackage(taskAd.getAdPackage());

				Logger.debug(tag, "installApk---------1---------");
				if (installRecord == null) {
					
					Logger.debug(tag, "installApk------2------------");
					installRecord = new InstallRecord();
					installRecord.setAppName(taskAd.getAdName());
					installRecord.setPackageName(taskAd.getAdPackage());
					installRecord.setNeedAutoOpen(0);
					installRecord.setLastOpenTime(null);
					if (taskAd.getLevel() > 0) {
						installRecord.setHaveInstalled(1);
					}					
					installRecord.setInstallTime(null);
					installRecord.setStatus(0);
					installDao.save(installRecord);
				} else {
					Logger.debug(tag, "installApk-----3------------installRecord.getNeedAutoOpen=" + installRecord.getNeedAutoOpen());
					Logger.debug(tag, "installApk-----3------------installRecord.getHaveInstalled=" + installRecord.getHaveInstalled());
				}
				Logger.debug(tag, "installApk------4------------");
				installDao.close();
			}
		}
	}

	/**
	 * Order matters: the handler and notifier come first because initBottom and onResume use them,
	 * ads are loaded only after initAds, and offerSources must be built before initBottom creates
	 * the adapter.
	 */
	@Override
	public void onCreate() {
		super.onCreate();
		this.offerListViewHandler = new OfferListHandler(this);
		this.scoreNotifier = new OfferScoreNotifier(this);

		AdManager.getInstance(getActivity(), ServerConfig.getWId(getContext()), AppConfig.getMarketCode());
		AdManager.initAds(getActivity());
		AdManager.getInstance(getActivity(), ServerConfig.getWId(getContext()), AppConfig.getMarketCode());
		this.adInfos = AdManager.loadAds(this.getContext());
		this.offerAds = ServerConfig.parseOfferAds();
		// 获取应用列表
		this.offerSources = this.initOfferSources();
		ServerConfig.saveInstalledPackages(this.getContext(), this.offerSources);
		// 获取应用名称
		appName = "本软件";
		// When the host app has no app_name string resource, getIdentifier returns 0 and the
		// placeholder name stays.
		int appNameResId = getResources().getIdentifier("app_name", "string",
				getContext().getPackageName());
		if (appNameResId != 0) {
			appName = getResources().getString(appNameResId);
		}

		setOrientation(LinearLayout.VERTICAL);
		setPadding(0, 0, 0, 0);
		setGravity(Gravity.CENTER);
		LinearLayout llTop = this.initTop();
		LinearLayout.LayoutParams lpTop = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);		
		this.addView(llTop, lpTop);
		LinearLayout llBottom = this.initBottom();
		LinearLayout.LayoutParams lpBottom = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.FILL_PARENT, 1);
		this.addView(llBottom, lpBottom);
		// 注册安装广播
		if (this.installReceiver == null) {
			this.installReceiver = new InstallReceiver(this);
			IntentFilter installFilter = new IntentFilter(
					Intent.ACTION_PACKAGE_ADDED);
			installFilter.addDataScheme("package");
			getContext().registerReceiver(this.installReceiver, installFilter);
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// 取消安装广播
		if (this.installReceiver != null) {
			getContext().unregisterReceiver(this.installReceiver);
			this.installReceiver = null;
		}
	}
	private boolean taskOrScore = true;
	@Override
	public void onResume() {
		super.onResume();
		// Every resume queries points; OfferScoreNotifier then spends any positive balance and
		// credits it locally.
		AdManager.getInstance(getActivity(), ServerConfig.getWId(getContext()), AppConfig.getMarketCode()).queryPoints(getContext(), scoreNotifier);
		ServerTasks.openOfferTip(getContext());
	}

	/**
	 * Called by InstallReceiver after an offered package is installed. Launches the app, with one
	 * fixed browser package going through OuPengLauncher instead. It then adds the ad's points to
	 * the stored total and completion count, reports them to the server, sends message 101 to
	 * start the finish sequence, and inserts or updates the install record with the current time
	 * and status 1.
	 */
	public void openApk(String adId) {
		// 根据应用ID查找文件名
		String dataPath = AdFilePaths.getDataFilePath(getContext(), adId);
		if (FileUtils.fileExists(dataPath)) {
			AdRecord taskAd = (AdRecord)FileUtils.readObject(dataPath);
			if (taskAd != null) {
				Logger.debug(tag, "openApk----adId=" + adId);
				// 根据包名找到我们需要启动的应用
				if (taskAd.getAdPackage().equals("com.oupeng.mini.android")) {
					OuPengLauncher.openOuPengBrowser(getActivity());
				} else {
					PackageManager manager = getContext().getPackageManager();
					Intent startApp = manager.getLaunchIntentForPackage(taskAd
							.getAdPackage());
					getActivity().startActivity(startApp);
				}
				// 启动应用时添加积分
				ServerConfig.loadConfig(getContext());
				ServerConfig.localTotalScore += taskAd.getPoints();
				ServerConfig.isActiveFinish++;
				ServerConfig.saveConfig(getContext());
				// 同时设置更新到服务器计数
				ServerTasks.addScoreToServer(getContext(), taskAd.getPoints(),
						100, "selfAd");
				Message msgStartActivity = new Message();
				msgStartActivity.what = 101;
				this.offerListViewHandler.sendMessage(msgStartActivity);
				InstallDao installDao = new InstallDao(getContext(), AdFilePaths
						.getAdFilePath(getContext()));
				InstallRecord installRecord = installDao
						.findByPackage(taskAd.getAdPackage());
				boolean hasInsert = true;
				if (installRecord == null) {
					hasInsert = false;
					installRecord = new InstallRecord();
					installRecord.setAppName(taskAd.getAdName());
					installRecord.setPackageName(taskAd.getAdPackage());
				}
				String nowTime = DateUtil.currentDateTime();
				installRecord.setNeedAutoOpen(1);
				installRecord.setLastOpenTime(nowTime);
				if (taskAd.getLevel() > 0) {
					installRecord.setHaveInstalled(1);
				}
				installRecord.setInstallTime(nowTime);
				installRecord.setStatus(1);
				if (hasInsert) {
					installDao.update(installRecord);
				} else {
					installDao.save(installRecord);
				}
				Logger.debug(tag, "openApk-----------------installRecord.getNeedAutoOpen="
								+ installRecord.getNeedAutoOpen());
				Logger.debug(tag, "openApk-----------------installRecord.getHaveInstalled="
								+ installRecord.getHaveInstalled());
				installDao.close();
			}

		}
	}

	/**
	 * Redraws the rows after the shared offerSources list changes; it does nothing before
	 * initBottom has created the adapter.
	 */
	public void refreshData() {
		if (offerListAdapter != null) {
			offerListAdapter.notifyDataSetChanged();
		}
	}

	public void setTitle(String title) {
		if (titleText != null) {
			titleText.setText(title);
		}
	}

	/**
	 * Closes any open dialog first so that only one is ever shown.
	 */
	public void showOfferDetailDialog(AdRecord adItem) {
		this.closeDialog();
		offerDetailDialog = new OfferDialog(getActivity(), this.offerListViewHandler, adItem);
		offerDetailDialog.show();
	}
	
}
