/*
 * Builds one guide page. buildGuideFragment stores the page index under "PAGE" in the fragment's
 * arguments. onCreateView reads that index to pick one of four layouts, and then sets the layout's
 * image to a Chinese or English version based on the default locale's language.
 */
package com.zenlero.digital.kodakphotoframe.android.mobile.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.zenlero.digital.kodakphotoframe.android.mobile.R;

import java.util.Locale;

public class GuideFragment extends Fragment {


    /**
     * The index goes into the arguments Bundle rather than a field, and Fragment arguments are
     * restored when the fragment is recreated.
     */
    public static GuideFragment buildGuideFragment(int page) {
        GuideFragment fragment = new GuideFragment();
        Bundle data = new Bundle();
        data.putInt("PAGE", page);
        fragment.setArguments(data);
        return fragment;
    }


    protected int getContentViewLayoutID() {
        // A missing argument reads as page 0, and an index outside 0 to 3 keeps the first layout
        // because no case matches.
        int page = getArguments().getInt("PAGE", 0);
        int id = R.layout.frag_add_guide_pager1;
        switch (page) {
            case 0:
                id = R.layout.frag_add_guide_pager1;
                break;
            case 1:
                id = R.layout.frag_add_guide_pager2;
                break;
            case 2:
                id = R.layout.frag_add_guide_pager3;
                break;
            case 3:
                id = R.layout.frag_add_guide_pager4;
                break;
        }
        return id;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout id is read twice here, for the check and for inflation; both calls read the
        // same stored argument.
        if (getContentViewLayoutID() != 0) {
            View view = inflater.inflate(getContentViewLayoutID(), null);
            setImage(view);
            return view;
        } else {
            return super.onCreateView(inflater, container, savedInstanceState);
        }
    }

    protected void setImage(View view) {
        int page = getArguments().getInt("PAGE", 0);
        // getLanguage returns only the language part, so zh_CN and zh_TW both give "zh" and get
        // the _cn image, while any other language, such as "fr", gets the _en image.
        String curLanguage = Locale.getDefault().getLanguage();

        // Each case looks up the image id found in its own layout, for example page 2 looks up
        // iv_guide3 in pager3; this matches the layout choice in getContentViewLayoutID.
        switch (page) {
            case 0:
                ImageView guide1 = view.findViewById(R.id.iv_guide1);
                if (TextUtils.equals(curLanguage,"zh")) {
                    guide1.setImageResource(R.mipmap.guide1_cn);
                } else {
                    guide1.setImageResource(R.mipmap.guide1_en);
                }
                break;
            case 1:
                ImageView guide2 = view.findViewById(R.id.iv_guide2);
                if (TextUtils.equals(curLanguage,"zh")) {
                    guide2.setImageResource(R.mipmap.guide2_cn);
                } else {
                    guide2.setImageResource(R.mipmap.guide2_en);
                }
                break;
            case 2:
                ImageView guide3 = view.findViewById(R.id.iv_guide3);
                if (TextUtils.equals(curLanguage,"zh")) {
                    guide3.setImageResource(R.mipmap.guide3_cn);
                } else {
                    guide3.setImageResource(R.mipmap.guide3_en);
                }
                break;
            case 3:
                ImageView guide4 = view.findViewById(R.id.iv_guide4);
                if (TextUtils.equals(curLanguage,"zh")) {
                    guide4.setImageResource(R.mipmap.guide4_cn);
                } else {
                    guide4.setImageResource(R.mipmap.guide4_en);
                }
                break;
        }
    }

}
