/*
 * Shows a full-screen drop-down list of cities, sorted by the first letter of each name's
 * spelling, with an A–Z side bar for jumping and a pinned section title that follows scrolling.
 * The constructor converts the M_City items into GroupMemberBean rows in filledData, sorts them in
 * place and wires all listeners; a pick is reported to the XCallbackListener as name and code, and
 * then the popup hides. show, hide and the dismiss listener keep the arrow image in step with the
 * window state. The SectionIndexer methods treat a section as the character of a row's sort letter
 * and scan DateList linearly.
 */
package com.mitero.charge.pop;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.mdx.mobile.dialogs.imple.CanShow;
import com.mitero.charge.A_ZSearch.CharacterParser;
import com.mitero.charge.A_ZSearch.GroupMemberBean;
import com.mitero.charge.A_ZSearch.PinyinComparator;
import com.mitero.charge.A_ZSearch.SideBar;
import com.mitero.charge.A_ZSearch.SortGroupMemberAdapter;
import com.mitero.charge.R;
import com.mitero.charge.model.M_City;
import com.mitero.charge.utils.LogUtils;
import com.mitero.charge.utils.XCallbackListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Sections are chars: 'A' to 'Z' or '#'. The scroll handler uses the position and section lookups
 * below to drive the pinned title.
 */
public class PopSelectCity implements CanShow, SectionIndexer {

    private View popview, anchor;
    private PopupWindow popwindow;
    private ListView list_city;
    private LinearLayout layout_title;
    private TextView tv_title_catalog;
    private SortGroupMemberAdapter adapter;
    private SideBar sideBar;
    private TextView tv_dialog;//选中时显示的字符
    private PinyinComparator pinyinComparator;
    private List<GroupMemberBean> DateList;
    private Context context;
    private ImageView img_headview_center;
    /**
     * Starts at -1 so the first onScroll call always sets the title text, because firstVisibleItem
     * is never negative.
     */
    private int lastFirstVisibleItem = -1;
    private CharacterParser characterParser;
    /**
     * With 0, a "whole city" header row is added and the pinned title is hidden; any other value
     * shows neither.
     */
    private int type = 0;

    public PopSelectCity(Context context, ImageView img_headview_center, final View anchor, List<M_City> dataSource, int type, final XCallbackListener listener) {
        this.context = context;
        popview = LayoutInflater.from(context).inflate(R.layout.pop_select_city, null);
        this.type = type;
        this.anchor = anchor;

        list_city = popview.findViewById(R.id.list_city);
        sideBar = popview.findViewById(R.id.sideBar);
        tv_dialog = popview.findViewById(R.id.tv_dialog);
        tv_title_catalog = popview.findViewById(R.id.tv_title_catalog);
        layout_title = popview.findViewById(R.id.layout_title);
        this.img_headview_center = img_headview_center;
        popwindow = new PopupWindow(popview, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        // A non-null background lets outside touches dismiss the window on older platform
        // versions.
        popwindow.setBackgroundDrawable(new BitmapDrawable(context.getResources()));
        popwindow.setTouchable(true);
        popwindow.setOutsideTouchable(true);
        popwindow.setFocusable(true);
        /**
         * dismiss()时消失箭头往下
         */
        popwindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                img_headview_center.setBackgroundResource(R.drawable.ic_t_city_down);
            }
        });
        characterParser = CharacterParser.getInstance();
        pinyinComparator = new PinyinComparator();
        sideBar.setTextView(tv_dialog);
        // DateList is sorted in place below, before the adapter is built from it, so adapter
        // positions and DateList indexes refer to the same rows.
        DateList = filledData(dataSource);
        //设置右侧触摸监听
        sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
            @Override
            public void onTouchingLetterChanged(String s) {
                //该字母首次出现的位置
                int position = adapter.getPositionForSection(s.charAt(0));
                if (position != -1) {
                    // ListView positions count header rows. For example, if the first 'B' city is
                    // at index 3 and the header is present, the selection is 4.
                    list_city.setSelection(position + list_city.getHeaderViewsCount());
                }
            }
        });
        // 根据a-z进行排序源数据
        Collections.sort(DateList, pinyinComparator);
        if (type == 0) {
            // On older platform versions the header must be added before setAdapter, which happens
            // at 113.
            View headview = LayoutInflater.from(context).inflate(R.layout.pop_select_city_headview, null);
            list_city.addHeaderView(headview);
            layout_title.setVisibility(View.GONE);
            LinearLayout layout_headview = headview.findViewById(R.id.layout_head);
            layout_headview.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The whole-city choice is reported with the fixed code "000000" instead of a
                    // city code.
                    listener.call(context.getResources().getString(R.string.tv_whole_city), "000000");
                    PopSelectCity.this.hide();
                }
            });
        }

        adapter = new SortGroupMemberAdapter(context, DateList);

        list_city.setAdapter(adapter);
        list_city.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // In this mode the position includes the header, so the data row is at position -
                // 1.
                if (type == 0) {
                    // the header view occupies position 0
                    Log.e("ActPileGroup", ((GroupMemberBean) adapter.getItem(position - 1)).getName() + "-------------" + DateList.size() + "-------++++" + ((GroupMemberBean) adapter.getItem(position - 1)).getCode() + "--------"
                            + DateList.get(position - 1).getName() + "------" + DateList.get(position - 1).getCode());
                    listener.call(((GroupMemberBean) adapter.getItem(position - 1)).getName(), ((GroupMemberBean) adapter.getItem(position - 1)).getCode());
                } else {
                    listener.call(((GroupMemberBean) adapter.getItem(position)).getName(), ((GroupMemberBean) adapter.getItem(position)).getCode());
                }
                PopSelectCity.this.hide();

            }
        });
        list_city.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                try {
                    // firstVisibleItem is used directly as a DateList index, which matches rows
                    // only when no header is present.
                    int section = getSectionForPosition(firstVisibleItem);
                    int nextSection = getSectionForPosition(firstVisibleItem + 1);
                    int nextSecPosition = getPositionForSection(nextSection);
                    // The margin is reset and the title text is set only when the top row changes.
                    // The text is the sort letter of the first row in the current section.
                    if (firstVisibleItem != lastFirstVisibleItem) {
                        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) layout_title.getLayoutParams();
                        params.topMargin = 0;
                        layout_title.setLayoutParams(params);
                        tv_title_catalog.setText(DateList.get(getPositionForSection(section)).getSortLetters());
                    }
                    // The next row starts a new section, so the title is pushed up by the part of
                    // the top row that is already hidden. For example, with a title height of 40
                    // and a child bottom of 25, topMargin becomes -15.
                    if (nextSecPosition == firstVisibleItem + 1) {
                        View childView = view.getChildAt(0);
                        if (childView != null) {
                            int titleHeight = layout_title.getHeight();
                            int bottom = childView.getBottom();
                            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) layout_title.getLayoutParams();
                            if (bottom < titleHeight) {
                                float pushedDistance = bottom - titleHeight;
                                params.topMargin = (int) pushedDistance;
                                layout_title.setLayoutParams(params);
                            } else {
                                if (params.topMargin != 0) {
                                    params.topMargin = 0;
                                    layout_title.setLayoutParams(params);
                                }
                            }
                        }
                    }
                    lastFirstVisibleItem = firstVisibleItem;
                } catch (Exception e) {
                    LogUtils.e(context, e);

                }
            }

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

        });

    }

    @Override
    public void show() {
        if (!isShow()) {
            // The window opens below the anchor view, and the arrow flips up.
            popwindow.showAsDropDown(anchor);
            img_headview_center.setBackgroundResource(R.drawable.ic_t_city_up);
        } else {
            img_headview_center.setBackgroundResource(R.drawable.ic_t_city_down);
        }
    }

    @Override
    public void hide() {
        if (isShow()) {
            popwindow.dismiss();
            // The dismiss listener also sets the arrow down, which covers dismissals by an outside
            // touch as well.
            img_headview_center.setBackgroundResource(R.drawable.ic_t_city_down);
        }
    }

    @Override
    public boolean isShow() {
        return popwindow.isShowing();
    }


    /**
     * 为ListView填充数据
     */
    private List<GroupMemberBean> filledData(List<M_City> date) {
        // The result can be shorter than the input, because names whose spelling is empty are
        // skipped.
        List<GroupMemberBean> mSortList = new ArrayList<GroupMemberBean>();

        for (int i = 0; i < date.size(); i++) {
            GroupMemberBean sortModel = new GroupMemberBean();
            sortModel.setName(date.get(i).getName());
            sortModel.setCode(date.get(i).getCode());
            //汉字转换成拼音
            String pinyin = characterParser.getSpelling(date.get(i).getName());
            if (TextUtils.isEmpty(pinyin)) {
                continue;
            }
            // This step is only reached with a non-empty spelling, so substring(0, 1) is in range.
            String sortString = pinyin.substring(0, 1).toUpperCase();

            // 正则表达式，判断首字母是否是英文字母
            if (sortString.matches("[A-Z]")) {
                sortModel.setSortLetters(sortString.toUpperCase());
            } else {
                sortModel.setSortLetters("#");
            }

            mSortList.add(sortModel);
        }
        return mSortList;

    }

    @Override
    public Object[] getSections() {
        return null;
    }

    @Override
    public int getPositionForSection(int section) {
        // The first match is the start of the section because DateList is sorted. The char is
        // compared to the int section, so 'A' matches 65.
        for (int i = 0; i < DateList.size(); i++) {
            String sortStr = DateList.get(i).getSortLetters();
            char firstChar = sortStr.toUpperCase().charAt(0);
            if (firstChar == section) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public int getSectionForPosition(int position) {
        try {
            // Returns the sort letter's char code, for example 66 for 'B'. An out-of-range
            // position is logged and gives -1.
            return DateList.get(position).getSortLetters().charAt(0);
        } catch (Exception e) {
            LogUtils.e(context, e);
        }
        return -1;
    }

    @Override
    public void setType(int type) {

    }
}
