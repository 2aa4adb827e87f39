/*
 * Drives the main screen's three tabs: it creates each tab's fragment, builds the tab views and
 * tracks the page on screen. The writeMode flag, fixed at construction, picks one of two parallel
 * title and icon array pairs and swaps the middle page between the book lookup fragment and the
 * notes fragment. setPrimaryItem records the visible page, and dispatchSearch uses that record to
 * send keywords only to the notes page.
 */
package com.minovex.almig.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.minovex.almig.notes.fragment.NotesFragment;
import com.minovex.almig.ui.fragment.LookupBkFragment_almig;
import com.minovex.almig.ui.fragment.RecFragment_almig;
import com.minovex.almig.ui.fragment.UserSettingFragment_almig;
import com.runnovel.reader.R;

public class MainTabPagerAdapter extends FragmentPagerAdapter {

    /**
     * Set by setPrimaryItem to the page the pager shows; null until the first such call.
     */
    public Fragment currentFragment;

    FragmentManager fragmentManager;


    /**
     * The title and icon arrays are indexed by position, and every pair must keep the same length.
     * getCount returns the title array length, which is 3 in both modes.
     */
    public static int[] titlesNormal = {
            R.string.bk_sself_tab_string,
            R.string.bk_finde_tab_string,
            R.string.bk_user_tab_string_s};

    public static int[] titlesWrite = {
            R.string.bk_sself_tab_string,
            R.string.writing_notes,
            R.string.bk_user_tab_string_s};



    public static int[] iconsNormal = new int[]{
            R.drawable.tab_home,
            R.drawable.tab_findbook,
            R.drawable.tab_my,
    };

    public static int[] iconsWrite = new int[]{
            R.drawable.tab_home,
            R.drawable.tab_write_notes,
            R.drawable.tab_my,
    };

    private Context context;
    boolean writeMode=false;





    public MainTabPagerAdapter(FragmentManager fm, Context context, boolean writeMode) {
        super(fm);
        this.fragmentManager=fm;
        this.context = context;
        this.writeMode=writeMode;

    }

    public View createTabView(int position) {
        // Inflated with no parent, so root layout params are only applied once the tab layout adds
        // the view.
        View view = LayoutInflater.from(context).inflate(R.layout.item_tab, null);
        bindTabView(view, position);

        return view;
    }

    // 调化header栏fragment实现搜索
    public void dispatchSearch(String kw) {
        // Has no effect unless the visible page is the notes fragment. In normal mode the middle
        // page is the lookup fragment, so a keyword is ignored there.
        if (currentFragment instanceof NotesFragment) {
            ((NotesFragment) currentFragment).filterByKeyword(kw);
        }
    }

    public void bindTabView(View rootView, int position) {
        ImageView ivTabIcon = rootView.findViewById(R.id.iv_image_view);
        TextView tvTabTitle = rootView.findViewById(R.id.textView);
        TextView txtNotice = rootView.findViewById(R.id.tv_f);

        // When a reused view still shows the notice text, the notice is hidden and the title is
        // shown again.
        if (txtNotice.getVisibility() == View.VISIBLE) {
            txtNotice.setVisibility(View.GONE);
            tvTabTitle.setVisibility(View.VISIBLE);
        }

        if(writeMode){
            ivTabIcon.setImageResource(iconsWrite[position]);
            tvTabTitle.setText(titlesWrite[position]);
        }else{
            ivTabIcon.setImageResource(iconsNormal[position]);
            tvTabTitle.setText(titlesNormal[position]);
        }


    }

    @Override
    public int getCount() {
        if(writeMode){
            return titlesWrite.length;

        }else{
            return titlesNormal.length;

        }

    }

    @Override
    public Fragment getItem(int position) {

        // Each call returns a new fragment. FragmentPagerAdapter calls getItem only when no
        // fragment for that position is already held in the FragmentManager.
        if(writeMode){
            if(position==0){
                return new RecFragment_almig();

            }else if(position==1){
                return new NotesFragment();

            }else if(position==2){
                return new UserSettingFragment_almig();

            }

        }else{
            if(position==0){
                return new RecFragment_almig();

            }else if(position==1){
                return new LookupBkFragment_almig();

            }else if(position==2){
                return new UserSettingFragment_almig();

            }

        }

        // Reached only for a position outside 0 to 2.
        return null;

    }

    @Override
    public CharSequence getPageTitle(int position) {
        if(writeMode){
            return context.getString(titlesWrite[position]);

        }else{
            return context.getString(titlesNormal[position]);
        }

    }






    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        // Records the primary page every time the pager reports it, so searches reach the fragment
        // on screen.
        currentFragment = (Fragment) object;
        super.setPrimaryItem(container, position, object);
    }


}
