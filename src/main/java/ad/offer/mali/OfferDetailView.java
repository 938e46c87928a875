/*
 * Builds and fills a full-screen detail page for one ad record: a header with icon, name, provider
 * and version, a bottom bar with cancel and download buttons, and a scrolling middle with the
 * description, an image pager and a row of page dots. The constructor first converts the dip sizes
 * to pixels and creates the download handler and progress listener. It then builds the whole view
 * tree through the init* methods, and only after that stores the record and runs the setData*
 * methods. Those methods fill the widgets the init* methods left in fields. The pager images,
 * dots, pager and record sit in package-visible fields so that the listener and adapter classes,
 * which all receive this view, can share them.
 */
package ad.offer.mali;

import android.app.Activity;
import android.framework.singleinstance.BaseLinearLayout;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import app.config.AdFilePaths;
import app.ad.model.AdRecord;
import app.task.TaskListener;

import com.android.common.android.util.BitmapCache;
import com.android.common.android.util.BitmapDecoder;
import com.android.common.android.util.DensityUtil;
import com.android.common.util.FileUtils;
import com.android.common.util.Logger;

import java.util.ArrayList;
import java.util.List;

public class OfferDetailView extends BaseLinearLayout{
	static final String tag=OfferDetailView.class.getSimpleName();
	
	private static final int BOTTOM_VIEW_ID=1102;
	private static final int MIDDLE_VIEW_ID=1101;
	private static final int TOP_VIEW_ID=1100;
	
	private static final int TXT_DESCRIPTION_ID=1003;
	
	private static final int TXT_VERSION_ID=1002;
	
	private static final int TXT_PROVIDER_ID=1001;
	
	private static final int TXT_NAME_ID=1000;
	
	private static final int IV_ICON_ID=999;
	
	private LinearLayout bottomView;
	private LinearLayout middleView;
	private RelativeLayout topView;
	
	private TextView txtDescription;
	
	private TextView txtVersion;
	
	private TextView txtProvider;
	
	private TextView txtName;
	
	private ImageView ivIcon;
	
	/**
	 * Package-visible, unlike most widgets here, so collaborators constructed with this view can
	 * reach it.
	 */
	Button btnDownload;
	private Button btnCancel;
	
	ViewPager viewPager;
	
	private LinearLayout viewPoint;
	/**
	 * Holds one empty ImageView per image URL, appended by setDataViewPager before the pager
	 * adapter is created.
	 */
	List<ImageView> pagerImageViews = new ArrayList<ImageView>();//图片列表
	
	/**
	 * Dot views in URL order, so list index i is the dot for page i.
	 */
	List<ImageView> pointImageViews = new ArrayList<ImageView>();//图片列表
	
	/**
	 * Defaults in dip; the constructor replaces them with pixel values for the current screen
	 * density.
	 */
	private int POINT_WIDTH=20;
	private int POINT_HEIGHT=20;
	
	int ICON_WIDTH=48;
	int ICON_HEIGHT=48;
	
	private static final int SHOW_DOWNLOAD_PROGRESS=102;
	private static final int SHOW_DOWNLOAD_ERROR=103;
	
	Handler mHandler;
	
	TaskListener fdProgressListener;
	
	AdRecord taskAd;
	
	OfferListHandler offerListViewHandler;

	
	/**
	 * Also dip until the constructor converts them, e.g. 160 dip is 320 px at a density of 2.0.
	 */
	int VIEW_PAGER_WIDTH=160;
	int VIEW_PAGER_HEIGHT=240;
	
	public OfferDetailView(Activity context,OfferListHandler offerListHandler,AdRecord ad){
		super(context, null);
		// The conversion must come before initView and initMiddle, which size the icon, pager and
		// dots from these fields.
		POINT_WIDTH=DensityUtil.dipToPx(getContext(), 20);
		POINT_HEIGHT=DensityUtil.dipToPx(getContext(), 20);
		
		ICON_WIDTH=DensityUtil.dipToPx(getContext(), 48);
		ICON_HEIGHT=DensityUtil.dipToPx(getContext(), 48);
		
		VIEW_PAGER_WIDTH=DensityUtil.dipToPx(getContext(), 160);
		VIEW_PAGER_HEIGHT=DensityUtil.dipToPx(getContext(), 240);
		
		// Created before any view exists; it gets both this view and the list handler.
		mHandler=new DownloadHandler(OfferDetailView.this,offerListHandler);
		
		fdProgressListener=new DetailDownloadProgressListener(this);
		
		this.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));

		
		this.setOrientation(LinearLayout.VERTICAL);
		
		// initView must run before initMiddle's scroller is added, because it is initView that
		// assigns middleView.
		RelativeLayout view=initView();
		
		this.addView(view, new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
		
		ScrollView scroller=initMiddle();
		// The params passed to addView take the place of the WRAP_CONTENT params set inside
		// initMiddle, so the scroller fills the middle area.
		middleView.addView(scroller,new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
		
		// The handler and record are stored only after the views are built, but before the
		// setData* calls that read taskAd.
		this.offerListViewHandler=offerListHandler;
		
		this.taskAd=ad;
		
		// With a null record the widgets stay empty and neither button gets a click listener.
		if(ad!=null){
			setDataTop();
			setDataMiddle();
			setDataBottom();
		}
		
	}
	
	/**
	 * Bottom bar with the cancel and download buttons side by side; it also assigns both button
	 * fields.
	 */
	private LinearLayout initBottomView(){
		LinearLayout bottomView=new LinearLayout(getContext());
		bottomView.setBackgroundColor(Color.parseColor("#FF6067b0"));
		bottomView.setGravity(Gravity.CENTER);
		bottomView.setOrientation(LinearLayout.HORIZONTAL); 
		
		// One params object serves both buttons; its weight of 1 with zero-based fill lets them
		// split the bar width equally, less the raw pixel margins.
		LinearLayout.LayoutParams params=new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT,1.0f);
		params.setMargins(3, 6, 3, 6);
		
		this.btnCancel=initBtnCancel();
		bottomView.addView(this.btnCancel,params);
		
		this.btnDownload=initBtnDownload();
		bottomView.addView(this.btnDownload,params);
		
		return bottomView;
		
	}
	
	private Button initBtnCancel(){
		
		Button btnCancel = new Button(getContext());
		// Both buttons are styled the same way and differ only in their label text.
		btnCancel.setBackgroundDrawable(ButtonDrawables.createStateDrawable());
		btnCancel.setTextColor(Color.WHITE);
		btnCancel.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
		btnCancel.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16.0F);
		btnCancel.setMaxLines(1);
		btnCancel.setText(" 取消 ");
		return btnCancel;
	}
	
	private Button initBtnDownload(){
		Button btnDownload = new Button(getContext());
		btnDownload.setBackgroundDrawable(ButtonDrawables.createStateDrawable());
		btnDownload.setTextColor(Color.WHITE);
		btnDownload.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
		btnDownload.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16.0F);
		btnDownload.setMaxLines(1);
		btnDownload.setText("免费下载");
		return btnDownload;
	}
	
	/**
	 * The icon's pixel size comes from the RelativeLayout params in initTopView; CENTER_CROP fills
	 * that box and crops any overflow.
	 */
	private ImageView initIvIcon(){
		
		ImageView ivIcon=new ImageView(getContext());
		
		ivIcon.setAdjustViewBounds(true);
		
		ivIcon.setScaleType(ImageView.ScaleType.CENTER_CROP);
		
		return ivIcon;
		
		
	}
	
	/**
	 * Builds the scrolling content in this order: description, then the fixed-size pager, then the
	 * dot row. It also assigns txtDescription, viewPager and viewPoint, which setDataMiddle needs
	 * later.
	 */
	private ScrollView initMiddle(){
		ScrollView scroller=new ScrollView(getContext());
		scroller.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
		scroller.setBackgroundColor(Color.WHITE);
		scroller.setPadding(5, 5, 5, 5);
		
		LinearLayout content=new LinearLayout(this.getContext());
		content.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
		content.setOrientation(LinearLayout.VERTICAL);
		content.setGravity(Gravity.CENTER);
		
		txtDescription=initTxtDescription();
		content.addView(txtDescription,new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
		viewPager=new ViewPager(this.getContext()); 
		// The pager gets a fixed pixel size from the converted dip values rather than wrapping its
		// pages.
		viewPager.setLayoutParams(new LayoutParams(VIEW_PAGER_WIDTH,VIEW_PAGER_HEIGHT));
		viewPager.setFocusable(true);
		content.addView(viewPager);
		
		this.viewPoint=initViewPoint();
		content.addView(viewPoint,new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
		
		scroller.addView(content,new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
		
		return scroller;
		
	}
	
	/**
	 * An empty container; the constructor adds the scroller to it once initView has returned.
	 */
	private LinearLayout initMiddleView(){
		LinearLayout middleView=new LinearLayout(getContext());
		middleView.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
		
		return middleView;
		
	}
	
	/**
	 * Header laid out by view ids: the name sits right of the icon, the provider below the name
	 * and the version below the provider. Each RIGHT_OF or BELOW rule refers to an id set here, so
	 * these ids must stay unique within the header.
	 */
	private RelativeLayout initTopView(){
		RelativeLayout topView=new RelativeLayout(getContext());
		topView.setBackgroundColor(Color.parseColor("#FF6067b0"));
		topView.setGravity(Gravity.LEFT|Gravity.CENTER_VERTICAL);
		
		ivIcon=initIvIcon();
		ivIcon.setId(IV_ICON_ID);
		
		RelativeLayout.LayoutParams iconParams=new RelativeLayout.LayoutParams(ICON_WIDTH, ICON_HEIGHT);
		iconParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		// The icon stays vertically centred in the header while the three text lines stack to its
		// right.
		iconParams.addRule(RelativeLayout.CENTER_VERTICAL,RelativeLayout.TRUE);
		topView.addView(ivIcon,iconParams);
		
		txtName=initTxtName();
		txtName.setId(TXT_NAME_ID);
		RelativeLayout.LayoutParams nameParams=new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		nameParams.addRule(RelativeLayout.RIGHT_OF,IV_ICON_ID);
		topView.addView(txtName,nameParams);
		
		txtProvider=initTxtProvider();
		txtProvider.setId(TXT_PROVIDER_ID);
		RelativeLayout.LayoutParams providerParams=new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		providerParams.addRule(RelativeLayout.RIGHT_OF,IV_ICON_ID);
		providerParams.addRule(RelativeLayout.BELOW,TXT_NAME_ID);
		topView.addView(txtProvider,providerParams);
		
		txtVersion=initTxtVersion();
		txtVersion.setId(TXT_VERSION_ID);
		RelativeLayout.LayoutParams versionParams=new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		versionParams.addRule(RelativeLayout.RIGHT_OF,IV_ICON_ID);
		versionParams.addRule(RelativeLayout.BELOW,TXT_PROVIDER_ID);
		topView.addView(txtVersion,versionParams);
		
		return topView;
		
	}
	
	private TextView initTxtDescription(){
		TextView txtDescription=new TextView(getContext());
		LinearLayout.LayoutParams params=new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		params.setMargins(0, 2, 0, 2);
		txtDescription.setLayoutParams(params);
		txtDescription.setBackgroundColor(Color.WHITE);
		txtDescription.setTextColor(Color.BLACK);
		txtDescription.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14.0F);
		return txtDescription;
		
	}
	
	private TextView initTxtName(){
		TextView txtName=new TextView(getContext());
		LinearLayout.LayoutParams params=new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		params.setMargins(5, 2, 5, 2);
		txtName.setLayoutParams(params);
		txtName.setPadding(3,0, 0, 0);
		txtName.setTextColor(Color.parseColor("#FFbdd573"));
		txtName.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
		txtName.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18.0F);
		txtName.setMaxLines(1);
		return txtName;
		
	}
	
	private TextView initTxtProvider(){
		TextView txtProvider=new TextView(getContext());
		LinearLayout.LayoutParams params=new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		params.setMargins(5, 2, 5, 2);
		txtProvider.setLayoutParams(params);
		txtProvider.setPadding(3,0, 0, 0);
		txtProvider.setTextColor(Color.WHITE);
		txtProvider.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
		txtProvider.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12.0F);
		txtProvider.setMaxLines(1);
		return txtProvider;
		
	}
	
	private TextView initTxtVersion(){
		TextView txtVersion=new TextView(getContext());
		LinearLayout.LayoutParams params=new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		params.setMargins(5, 2, 5, 2);
		txtVersion.setLayoutParams(params);
		txtVersion.setPadding(3,0, 0, 0);
		txtVersion.setTextColor(Color.WHITE);
		txtVersion.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
		txtVersion.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12.0F);
		txtVersion.setMaxLines(1);
		return txtVersion;
		
	}

	
	
	/**
	 * Pins the header to the top and the button bar to the bottom. The middle area is sized by
	 * BELOW and ABOVE rules against their ids, so FILL_PARENT height only fills the space between
	 * the two. The header and bar must carry TOP_VIEW_ID and BOTTOM_VIEW_ID for those rules to
	 * resolve.
	 */
	private RelativeLayout initView(){
		RelativeLayout view=new RelativeLayout(getContext());
		
		RelativeLayout.LayoutParams topParams=new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		topParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		topView=initTopView();
		topView.setId(TOP_VIEW_ID);
		view.addView(topView, topParams);
		
		
		RelativeLayout.LayoutParams bottomParams=new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		bottomParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		bottomView=initBottomView();
		bottomView.setId(BOTTOM_VIEW_ID);
	    view.addView(bottomView, bottomParams);
		
		
		RelativeLayout.LayoutParams middleParams=new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
		middleParams.addRule(RelativeLayout.BELOW,TOP_VIEW_ID);
		middleParams.addRule(RelativeLayout.ABOVE,BOTTOM_VIEW_ID);
		middleView=initMiddleView();
		middleView.setId(MIDDLE_VIEW_ID);
		view.addView(middleView, middleParams);
		
		
		
		return view;
	}
	
	private void setDataBottom() {
		// Each listener is built with this view rather than with individual fields.
		btnDownload.setOnClickListener(new DownloadClickListener(this));
		btnCancel.setOnClickListener(new OfferListClickListener(this));
	}

	private void setDataMiddle() {
		// Four leading spaces indent the first line; a null description would show as the text
		// "null".
		this.txtDescription.setText("    "+this.taskAd.getDescription());
		setDataViewPager();
		setDataViewPoint();
	}

	/**
	 * The icon and the size text are filled only for type 1 (ad-SDK ad) or 0 (offer). Any other type leaves the
	 * icon, provider and version empty, though the name is still set.
	 */
	private void setDataTop() {
		// One path, keyed by ad id, serves both the local-file branch and the cache-loader branch.
		String iconFilePath=AdFilePaths.getIconFilePath(this.getContext(), this.taskAd.getAdId());
		
		// Type 1 reads the icon from the local file, through the cache. When the file can't be
		// decoded, bitmap stays null and the icon is cleared.
		if(this.taskAd.getType()==1){
			Bitmap bitmap =BitmapCache.getBitmap(iconFilePath);  
			if(bitmap==null){
				Bitmap decoded=BitmapFactory.decodeFile(iconFilePath);
				if(decoded!=null){
					// The scaled bitmap is cached under the file path, so a later detail view for
					// the same ad skips decoding. Recycling the full-size decode afterwards is
					// only valid while scaleBitmap returns a separate bitmap.
					bitmap=BitmapDecoder.scaleBitmap(decoded, ICON_WIDTH, ICON_HEIGHT);  
					BitmapCache.putBitmap(iconFilePath, bitmap);  
					decoded.recycle();
				}
			}
			ivIcon.setImageBitmap(bitmap); 
		}
		
		else if (this.taskAd.getType()==0){
			// Type 0 hands loading to BitmapCache with the ad URL; DetailImageCallback gets the
			// file path.
			BitmapCache.loadBitmap(ivIcon, ICON_WIDTH, ICON_HEIGHT, iconFilePath, taskAd.getUrl(), new DetailImageCallback(this,iconFilePath));
		}
		
		this.txtName.setText(taskAd.getAdName());
		
		if(this.taskAd.getType()==1){
			// The download count is derived from the size, not read from the record. For type 1
			// the size is parsed as megabytes: "25" gives 100/sqrt(25) = 20.0, shown as 20.0 (万次).
			// A size of 0 gives Infinity, and a non-numeric size throws NumberFormatException.
			float ratio=(float)(100D/Math.sqrt(Double.parseDouble(taskAd.getFileSize())));
			// Rounds to one decimal: a size of "3" gives 100/1.732 = 57.735, then 577.35 rounds to
			// 577, then 57.7.
			ratio=((float) Math.round(ratio*10))/10;
			String provider="出品:"+taskAd.getProvider()+"  已下载:"+ratio+"万次";
			this.txtProvider.setText(provider);
			String version="版本:"+taskAd.getVersion()+"  文件大小:"+taskAd.getFileSize()+"M";
			this.txtVersion.setText(version);
		}
		else if(this.taskAd.getType()==0){
			// For type 0 the size is a byte count, turned into megabytes for the formula:
			// 4000000 bytes -> 4 -> 100/2 = 50.0. Long.parseLong throws on decimals or text.
			long fileSize=Long.parseLong(taskAd.getFileSize());
			float ratio=(float)(100D/Math.sqrt(((float)fileSize)*1.0F/1000000F));
			// Same one-decimal rounding; 2500000 bytes gives 2.5 MB, 100/1.581 = 63.245, shown as
			// 63.2.
			ratio=(float)(Math.round(ratio*10))/10;
			String provider="出品:"+taskAd.getProvider()+"  已下载:"+ratio+"万次";
			this.txtProvider.setText(provider);
			String version="版本:"+taskAd.getVersion()+"  文件大小:"+FileUtils.formatSize(fileSize);
			this.txtVersion.setText(version);
		}
		
	}
	
	/**
	 * Must run once only: it appends to pagerImageViews without clearing it, and it needs
	 * viewPager from initMiddle. When there are no URLs the pager gets no adapter and stays blank.
	 */
	private void setDataViewPager(){
		if(this.taskAd.getImageUrls()==null||this.taskAd.getImageUrls().length==0){
			return ;
		}
		
		int size=this.taskAd.getImageUrls().length;
		
		// A single params instance is shared by every pager ImageView.
		LinearLayout.LayoutParams viewParams=new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		for(int i=0;i<size;i++){
			ImageView imageView = new ImageView(this.getContext()); 
			imageView.setLayoutParams(viewParams);
			imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
			this.pagerImageViews.add(imageView);

		}

		// The pager views are all created before the adapter is built, so the list size already
		// matches the URL count.
		GuidePagerAdapter pagerAdapter=new GuidePagerAdapter(this,this.getContext(),this.taskAd);
        viewPager.setAdapter(pagerAdapter);
		viewPager.setOnPageChangeListener(new PointPageChangeListener(this));
	}

	
	/**
	 * Like setDataViewPager it appends without clearing, so it must also run once. The same null
	 * or empty URL check keeps the dot count equal to the page count.
	 */
	private void setDataViewPoint(){
		Logger.debug(tag, "initViewPoint()----1----------------------------");
		if(this.taskAd.getImageUrls()==null||this.taskAd.getImageUrls().length==0){
			return ;
		}
		int size=this.taskAd.getImageUrls().length;
		Logger.debug(tag, "initViewPoint()----2----------------------------"+"size="+size);
		for(int i=0;i<size;i++){
			Logger.debug(tag, "initViewPoint()----3----------------------------");
			ImageView imageView = new ImageView(this.getContext()); 
			LinearLayout.LayoutParams viewParams=new LinearLayout.LayoutParams(POINT_WIDTH, POINT_HEIGHT);
			
			imageView.setLayoutParams(viewParams);
			// The padding is in raw pixels, 20 on each side, while the dot box itself is 20 dip
			// converted to pixels.
			imageView.setPadding(20, 0, 20, 0);
			
			this.pointImageViews.add(imageView);

			// Only the first dot starts as star_on, matching the pager's initial page 0.
			if (i == 0) {// 默认选中第一张图片  
				this.pointImageViews.get(i).setBackgroundResource(android.R.drawable.star_on);
			}  
			else{
				this.pointImageViews.get(i).setBackgroundResource(android.R.drawable.star_off);
			}
			// PageClickListener gets the index so a tapped dot can map to its page.
			this.pointImageViews.get(i).setOnClickListener(new PageClickListener(this,i));
			// Dots are added in index order, so a dot's child position in viewPoint equals its
			// page index.
			this.viewPoint.addView(this.pointImageViews.get(i));
		}  
	}

	/**
	 * A horizontal row centred in the content width; it starts empty until setDataViewPoint adds
	 * one dot per image.
	 */
	private LinearLayout initViewPoint(){
		LinearLayout viewPoint=new LinearLayout(getContext());
		LinearLayout.LayoutParams params=new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		params.setMargins(0, 10, 0, 0);
		viewPoint.setLayoutParams(params);
		viewPoint.setOrientation(LinearLayout.HORIZONTAL);
		viewPoint.setGravity(Gravity.CENTER_HORIZONTAL);
		return viewPoint;
	}
	
	/** 
	 * 将小圆点图片添加到线性布局中 
	 */  
	public LinearLayout getPointLinearLayout(ImageView imageView, int width, int height){  
		// Wraps the given image in its own padded layout; the weight of 1 lets several such
		// wrappers share a row evenly. Width and height are taken as pixels.
		LinearLayout linearLayout = new LinearLayout(this.getContext());  
		linearLayout.setPadding(10, 0, 10, 0);
		//线性布局参数  
		LinearLayout.LayoutParams layoutParams =new LinearLayout.LayoutParams(width, height,1.0f);  
		linearLayout.addView(imageView, layoutParams);
		return linearLayout;  
	}  
}
