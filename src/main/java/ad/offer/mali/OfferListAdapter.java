/*
 * Serves OfferSource items to a list, turning each into an OfferItemView that carries the list
 * handler and activity. getView reuses the recycled row where it can and always calls bind, so a
 * reused row shows its new item. The static selector builders are stateless and return a new
 * drawable or color list on each call.
 */
package ad.offer.mali;

import android.app.Activity;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.StateListDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * List adapter of OfferSource rows, each shown as a recycled OfferItemView. It also holds shared
 * state-list builders for colours.
 */
public class OfferListAdapter extends BaseAdapter{
	static final String tag=OfferListAdapter.class.getSimpleName();
	private List<OfferSource> mItems=new ArrayList<OfferSource>();

	/**
	 * A StateListDrawable uses the first entry whose states all match, in the order added. An
	 * enabled view that is neither pressed nor focused therefore stops at the plain enabled entry,
	 * and the later focused, window-focused and empty entries are reached only by views that are
	 * not enabled.
	 */
	public static StateListDrawable getButtonSelector(){
		StateListDrawable back = new StateListDrawable();  
		
		ColorDrawable colorFocused =new ColorDrawable(Color.parseColor("#FF133f15"));
		ColorDrawable colorPressed =new ColorDrawable(Color.parseColor("#FF6bb36f"));
		ColorDrawable colorEnable =new ColorDrawable(Color.parseColor("#FF6bb36f"));
		ColorDrawable colorDisable = new ColorDrawable(Color.parseColor("#FFF0E68C"));
		back.addState(new int[]{android.R.attr.state_pressed,android.R.attr.state_enabled},colorPressed);  
		back.addState(new int[]{android.R.attr.state_enabled, android.R.attr.state_focused}, colorEnable);
		
		back.addState(new int[]{android.R.attr.state_enabled}, colorFocused);  
		back.addState(new int[]{android.R.attr.state_focused}, colorEnable);
		back.addState(new int[]{android.R.attr.state_window_focused}, colorDisable);  
		back.addState(new int[]{}, colorFocused);  
		return back;
	}
	
	public static ColorStateList getColorSelector(){
		// A ColorStateList also picks the first matching row; the single-zero row comes last and
		// serves as the fallback, giving black text.
		int[][] states = new int[][] {
			    new int[] {android.R.attr.state_selected}, // selected
			    new int[] {android.R.attr.state_pressed}, // pressed
			    new int[] {android.R.attr.state_focused}, // focused
			    new int[1] // default
			};
		
		int[] colors = new int[] {
			    Color.parseColor("#FFF0E68C"),
			    Color.parseColor("#FFF0E68C"),
			    Color.parseColor("#FFF0E68C"),
			    Color.parseColor("#FF000000") 
			};
		
		ColorStateList colorList = new ColorStateList(states, colors);
		
		return colorList;
	}
	
	/**
	 * Same first-match order as getButtonSelector, but enabled rows rest on white and pressed or
	 * focused rows are highlighted.
	 */
	public static StateListDrawable getDrawableOfferListSelector(){
		StateListDrawable back = new StateListDrawable();  
		
		ColorDrawable colorDefault =new ColorDrawable(Color.WHITE);
		ColorDrawable colorFocused =new ColorDrawable(Color.parseColor("#FFF0E68C"));
		ColorDrawable colorPressed =new ColorDrawable(Color.parseColor("#FFF0E68C"));
		ColorDrawable colorDisable = new ColorDrawable(Color.parseColor("#FFF0E68C"));
		back.addState(new int[]{android.R.attr.state_pressed,android.R.attr.state_enabled},colorFocused);  
		back.addState(new int[]{android.R.attr.state_enabled, android.R.attr.state_focused}, colorPressed);
		
		back.addState(new int[]{android.R.attr.state_enabled}, colorDefault);  
		back.addState(new int[]{android.R.attr.state_focused}, colorPressed);
		back.addState(new int[]{android.R.attr.state_window_focused}, colorDisable);  
		back.addState(new int[]{}, colorDefault);  
	
		return back;
	}
	
	private OfferListHandler offerListViewHandler;
	
	 Activity activity;
	

	/**
	 * The list reference is kept, not copied, so changes to it appear after notifyDataSetChanged.
	 * A null list replaces the empty default.
	 */
	public OfferListAdapter(Activity activity,List<OfferSource> items,OfferListHandler offerListViewHandler){
	    this.activity=activity;
		this.mItems=items;	
		this.offerListViewHandler=offerListViewHandler;
	}

	@Override
	public int getCount() {
		// A null or empty list reports zero rows, so the list never calls getView against it.
		if(this.mItems==null||this.mItems.isEmpty()){
			return 0;
		}
		else 
		    return this.mItems.size();
	}

	@Override
	public Object getItem(int position) {
	    // Non-empty lists pass the position straight to get, which throws when it is out of range.
	    if(this.mItems==null||this.mItems.isEmpty()){
		    return null;
	    }
	    else
		    return this.mItems.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids are not stable when items are inserted or
		// removed.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// No null check is needed here, because getCount returns zero for a null list.
		OfferSource currentItem =mItems.get(position);
		OfferItemView itemView;
		if(convertView == null)
		{
			itemView = new OfferItemView(this,this.activity,this.offerListViewHandler);
		}
		else
		{
			// The cast holds because this adapter creates only OfferItemView rows and declares a
			// single view type.
			itemView = (OfferItemView)convertView;
		}
		
		itemView.bind(currentItem);

		return itemView;
	}
}
