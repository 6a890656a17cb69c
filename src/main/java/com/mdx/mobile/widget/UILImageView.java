/*
 * Shows an image loaded through the Universal Image Loader singleton. Callers set placeholders,
 * cache flags, a displayer and CDN use first. Every setUrlObj overload ends in setUrlObj(String,
 * ImageSize), which updates the shared options builder with initDisplayOptions, turns the path
 * into a request URL with getImageUrl and starts the display. A background drawable, whether
 * passed in or taken from the view itself, serves as the empty-URI and failure image and gives the
 * size hint. Setter changes only take effect at the next setUrlObj call.
 */
package com.mdx.mobile.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.NinePatchDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.mdx.mobile.Frame;
import com.mdx.mobile.log.MLog;
import com.nostra13.universalimageloader.core.DefaultConfigurationFactory;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.display.BitmapDisplayer;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;

import java.net.URLEncoder;

public class UILImageView extends ImageView {
	
	/** 图片路径 */
	private String imgUrl = "";
	/** true 开启内存缓存 */
	private boolean cacheInMemory = true;
	/** true 开启本地缓存 */
	private boolean cacheOnDisk = true;
	/** 配置图片 */
	private DisplayImageOptions.Builder bitmapConfig;
	/** 如果图片还在加载时，要显示的图片资源ID */
	private int imageResOnLoading = 0;
	/** 在图片uri为空或非法时，要显示的图片资源ID */
	private int imageResForEmptyUri = 0;
	/** 如果图片加载失败(解码错误, 网络或者其他原因导致), 则显示的图片资源ID */
	private int imageResOnFail = 0;
	/** 如果图片还在加载时，要显示的图片Drawable */
	private Drawable imageOnLoading = null;
	/** 在图片uri为空或非法时，要显示的图片Drawable */
	private Drawable imageForEmptyUri = null;
	/** 如果图片加载失败(解码错误, 网络或者其他原因导致), 则显示的图片Drawable */
	private Drawable imageOnFail = null;
	/** 用于在ImageView上显示图片的BitmapDisplayer */
	private BitmapDisplayer displayer = DefaultConfigurationFactory.createBitmapDisplayer();
	/** 包装ImageView实例，提供了明确图像标识的getWidth()、getHeight()、getScaleType()以及ImageView的strong和weak引用。 */
	private ImageViewAware imageViewAware;
	/** 是否启用CDN */
	protected boolean useCDN = false;
	
	public UILImageView(Context context) {
		super(context);
	}
	
	public UILImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	public UILImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	/**
	 * 设置BitmapDisplayer 用于在ImageView上显示图片的
	 * @param display
	 */
	public void displayer(BitmapDisplayer display) {
		this.displayer = display;
	}

	/**
	 * 如果图片还在加载时，要显示的图片资源ID
	 * @param imageRes
	 */
	public void showImageOnLoading(int imageRes) {
		this.imageResOnLoading = imageRes;
	}
	/**
	 * 如果图片还在加载时，要显示的图片
	 * @param drawable Drawable
	 */
	public void showImageOnLoading(Drawable drawable) {
		this.imageOnLoading = drawable;
	}

	/**
	 * 在图片uri为空或非法时，要显示的图片资源ID
	 * @param imageRes
	 */
	public void showImageForEmptyUri(int imageRes) {
		this.imageResForEmptyUri = imageRes;
	}
	/**
	 * 在图片uri为空或非法时，要显示的图片
	 * @param drawable Drawable
	 */
	public void showImageForEmptyUri(Drawable drawable) {
		this.imageForEmptyUri = drawable;
	}

	/**
	 * 如果图片加载失败(解码错误, 网络或者其他原因导致), 则显示的图片资源ID
	 * @param imageRes
	 */
	public void showImageOnFail(int imageRes) {
		this.imageResOnFail = imageRes;
	}
	/**
	 * 如果图片加载失败(解码错误, 网络或者其他原因导致), 则显示的图片
	 * @param drawable Drawable
	 */
	public void showImageOnFail(Drawable drawable) {
		this.imageOnFail = drawable;
	}

	/**
	 * Returns null until the first setUrlObj call or a setBitmapConfig call.
	 */
	public DisplayImageOptions.Builder getBitmapConfig() {
		return bitmapConfig;
	}

	/**
	 * 图片显示配置
	 * @param bitmapConfig DisplayImageOptions.Builder
	 */
	public void setBitmapConfig(DisplayImageOptions.Builder bitmapConfig) {
		// A builder supplied here is reused by initDisplayOptions. That method still overwrites
		// its cache flags, any placeholders set on this view and the displayer on the next load.
		// Its own bitmap config is kept, since RGB_565 is only applied when the builder is null.
		this.bitmapConfig = bitmapConfig;
	}
	/**
	 * 启用或关闭内存缓存
	 * @param cacheInMemory 如果传递 到方法为真, 图像将被缓存和重新使用
	 * 如果传递虚假,则每次都会重新加载图像 
	 */
	public void cacheInMemory(boolean cacheInMemory) {
		this.cacheInMemory = cacheInMemory;
	}
	
	/**
	 * 启用或关闭磁盘缓存。
	 * @param cacheOnDisk 如果传递 到方法为真, 图像将被缓存和重新使用
	 * 如果传递虚假,则每次都会重新加载图像 
	 */
	public void cacheOnDisk(boolean cacheOnDisk) {
		this.cacheOnDisk = cacheOnDisk;
	}
	
	@Override
	public void setScaleType(ScaleType scaleType) {
		super.setScaleType(scaleType);
	}
	
	/**
	 * Returns the raw path last passed to setUrlObj, before getImageUrl rewrites it.
	 */
	public Object getUrlObj(){
		return this.imgUrl;
	}
	
	/**
	 * 对象设置Url
	 * @param url 图片路径
	 */
	public void setUrlObj(String url){
		// If the view has no background, this passes null, so no placeholder is set and the size
		// stays 0x0, which means no size parameter.
		Drawable backgroundDrawable = this.getBackground();
		setUrlObj(url,backgroundDrawable);
	}
	/**
	 * 对象设置Url
	 * @param url 图片路径
	 * @param size 图片尺寸
	 */
	public void setUrlObj(String url,ImageSize size){
		this.imgUrl = url;
		imageViewAware = new ImageViewAware(this);
		// Must run before build() on the next lines, because it creates bitmapConfig on first use;
		// without it bitmapConfig could still be null there.
		this.initDisplayOptions();
		// size must be non-null; 0x0 means no size hint.
		String imageUrl = getImageUrl(imgUrl, size.getWidth(), size.getHeight());
		MLog.D(imageUrl);
		// An empty string from getImageUrl (an empty path or Wi-Fi-only mode) is still handed to
		// the loader, which treats it as an empty URI and shows the empty-URI image if one is set.
		ImageLoader.getInstance().displayImage(imageUrl, imageViewAware, bitmapConfig.build());
	}
	
	/**
	 * 对象设置Url
	 * @param url 图片路径
	 * @param imageResId 用作占位图及尺寸的资源ID
	 */
	public void setUrlObj(String url,int imageResId){
		// Resource ID 0 means no placeholder and is handled the same as a null background.
		Drawable background = imageResId != 0 ? getResources().getDrawable(imageResId) : null;
		setUrlObj(url,background);
	}
	
	/**
	 * 对象设置Url
	 * @param url 图片路径
	 * @param background 用作占位图及尺寸的drawable
	 */
	public void setUrlObj(String url,Drawable background){
		ImageSize size = new ImageSize(0, 0);
		// Nine-patch drawables are skipped entirely: they set no placeholder and leave a 0x0 size,
		// so a stretchable background never becomes the size hint.
		if(background != null && !(background instanceof NinePatchDrawable)){
			// A drawable placeholder is stored only where no resource ID is set, and the loading
			// image is never touched. Once stored, these drawables stay for later calls on this
			// view.
			if (imageResForEmptyUri == 0)
				showImageForEmptyUri(background);
			if (imageResOnFail == 0)
				showImageOnFail(background);
			
			// getIntrinsicWidth and getIntrinsicHeight return -1 for drawables with no natural
			// size, such as a ColorDrawable, so both sides stay non-positive and no size parameter
			// is added.
			size = new ImageSize(background.getIntrinsicWidth(), background.getIntrinsicHeight());
		}
		setUrlObj(url,size);
	}
	
	/**
	 * 初始化 DisplayImageOptions
	 */
	public void initDisplayOptions(){
		// The builder is created once and then reused, so RGB_565 is fixed by the first call. The
		// cache flags and the placeholder setters below run on every call, so later cacheInMemory
		// or cacheOnDisk changes apply, and drawables are applied after resource IDs so a
		// drawable wins when both are set.
		if(bitmapConfig == null){
			bitmapConfig = new DisplayImageOptions.Builder();
			bitmapConfig.bitmapConfig(Bitmap.Config.RGB_565);
		}
		bitmapConfig.cacheInMemory(cacheInMemory);//开启内存缓存
		bitmapConfig.cacheOnDisk(cacheOnDisk);//开启本地缓存
		if(imageResOnLoading != 0)
			bitmapConfig.showImageOnLoading(imageResOnLoading);
		if(imageResForEmptyUri != 0)
			bitmapConfig.showImageForEmptyUri(imageResForEmptyUri);
		if(imageResOnFail != 0)
			bitmapConfig.showImageOnFail(imageResOnFail);
		if(imageOnLoading != null)
			bitmapConfig.showImageOnLoading(imageOnLoading);
		if(imageForEmptyUri != null)
			bitmapConfig.showImageForEmptyUri(imageForEmptyUri);
		if(imageOnFail != null)
			bitmapConfig.showImageOnFail(imageOnFail);
		
		if(displayer != null)
			bitmapConfig.displayer(displayer);
	}
	
	//从服务端获取图片的路径
	public String getImageUrl(String url,int width,int height){
		// Checks run in order. An empty path returns "". Local schemes pass through unchanged,
		// even in Wi-Fi-only mode. After that, Frame.OnlyWifiLoadImage blanks every remote path.
		if(TextUtils.isEmpty(url)) 
			return "";
		if(url.startsWith("file://") || url.startsWith("content://") || url.startsWith("assets://") || url.startsWith("drawable://"))
			return url;
		if(Frame.OnlyWifiLoadImage)//设置仅WiFi加载图片时不加载网络图片
			return "";
		StringBuffer buffer = new StringBuffer();
		if (!url.startsWith("http://") && !url.startsWith("https://")) {
			String iconUrl = Frame.INITCONFIG.getIconUrl();
			if(iconUrl != null && iconUrl.startsWith("get/"))
				iconUrl = iconUrl.substring(4);
			if(iconUrl != null && iconUrl.startsWith("gat/"))
				iconUrl = iconUrl.substring(4);
			buffer.append(iconUrl);
			buffer.append(url);
			// The size parameter is added when either side is positive. It is joined with "&"
			// instead of "?" when the path already has a query.
			if (width > 0 || height > 0) {
				if (url.indexOf("?") < 0) {
					buffer.append("?");
					buffer.append(URLEncoder.encode("fileImgSize"));
					buffer.append("=");
					buffer.append(URLEncoder.encode(width + "x" + height));
				} else {
					buffer.append("&");
					buffer.append(URLEncoder.encode("fileImgSize"));
					buffer.append("=");
					buffer.append(URLEncoder.encode(width + "x" + height));
				}
			}
			return buffer.toString();	
		}else{
			// An absolute http(s) URL gets the size parameter only when useCDN is on; otherwise
			// the buffer holds just the URL. Without a size, the URL is returned directly either
			// way.
			if (width > 0 || height > 0) {//cdn获取服务端剪切的图片
				buffer.append(url);
				if(isUseCDN()){
					if (url.indexOf("?") < 0) {
						buffer.append("?");
						buffer.append(URLEncoder.encode("fileImgSize"));
						buffer.append("=");
						buffer.append(URLEncoder.encode(width + "x" + height));
					} else {
						buffer.append("&");
						buffer.append(URLEncoder.encode("fileImgSize"));
						buffer.append("=");
						buffer.append(URLEncoder.encode(width + "x" + height));
					}
				}
				return buffer.toString();
			}else{
				return url;
			}
		}
	}

	public boolean isUseCDN() {
		return this.useCDN;
	}

	public void setUseCDN(boolean useCDN) {
		this.useCDN = useCDN;
	}	
}
