/*
 * Lets the user type a tag or pick one from a list of past tags, then sends the chosen text back
 * to the caller. Past tags are kept as a JSON string array in the private preferences file "Tags".
 * Each save or delete rewrites that whole array. A save puts the new tag first, removes
 * duplicates, stores the list, returns the tag in the result extra "tag" and closes the screen. A
 * long press on a list item opens a small "delete" popup. The popup removes the item at the index
 * that the long press stored.
 */
package com.zenlero.digital.kodakphotoframe.android.mobile.ui;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenlero.digital.kodakphotoframe.android.mobile.R;
import com.zenlero.digital.kodakphotoframe.android.mobile.adapter.PhotoEditTagsAdapter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Objects;

public class TagsEditActivity extends AppCompatActivity implements View.OnClickListener {

    private RecyclerView rvTags;
    /**
     * 保存输入内容的输入框
     */
    private AppCompatEditText etTabContent;
    /**
     * 推荐标签提示
     */
    private AppCompatTextView tvRecommendTag;

    private List<String> tagData;
    /**
     * 保存标签内容
     */
    private SharedPreferences sp;
    /**
     * Preference key under which the JSON tag list is stored. Changing it makes tags saved earlier
     * unreachable.
     */
    private final String TAGS_KEY = "tabs";
    private Gson gson;
    private PhotoEditTagsAdapter photoEditTagsAdapter;
    private PopupWindow popupWindow;
    /**
     * 长按标签的下标
     */
    private int position;
    private Toast toast;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tags_edit);

        // init must run first, because setRVTags reads tagData. The popup is also created before
        // the list so that a long press always finds it.
        init();
        initDeletePopupWindow();
        setEditText();
        setRVTags();
    }

    private void init() {
        etTabContent = findViewById(R.id.et_tabContent);
        AppCompatImageButton ibExit = findViewById(R.id.ib_exit);
        AppCompatButton btnOk = findViewById(R.id.btn_ok);
        tvRecommendTag = findViewById(R.id.tv_recommendTag);
        rvTags = findViewById(R.id.rv_tags);

        ibExit.setOnClickListener(this);
        btnOk.setOnClickListener(this);

        gson = new Gson();
        tagData = new ArrayList<>();

        sp = getSharedPreferences("Tags", Context.MODE_PRIVATE);
        //获取保存的标签内容
        String tabsContent = sp.getString(TAGS_KEY, "");
        // A missing or empty stored value leaves tagData as the empty list created above.
        if (!TextUtils.isEmpty(tabsContent)) {
            tagData = string2List(gson, tabsContent);
        }
    }

    /**
     * 初始化删除标签的弹窗
     */
    private void initDeletePopupWindow() {
        AppCompatTextView appCompatTextView = new AppCompatTextView(this);
        //设置背景
        appCompatTextView.setBackgroundResource(R.drawable.tab_delete_bg);
        //设置内容
        appCompatTextView.setText(R.string.text_delete);
        //设置居中
        appCompatTextView.setGravity(Gravity.CENTER_HORIZONTAL);
        //设置间距
        appCompatTextView.setPadding(0, 13, 0, 0);
        appCompatTextView.setTextColor(getResources().getColor(R.color.colorWhite));
        //创建弹窗 并将删除装置进去
        popupWindow = new PopupWindow(appCompatTextView, 190, 100);
        //点击弹出后其他区域点击区域后可以取消弹窗
        popupWindow.setOutsideTouchable(true);
        //布局关联
        appCompatTextView.setOnClickListener(v -> {
            //点击后移除改标签
            tagData.remove(position);
            // After the removal, the list is deduplicated and the full list is written back to
            // preferences.
            removeRepeat(tagData);
            //更新集合内容
            sp.edit().putString(TAGS_KEY, list2String(gson, tagData)).apply();
            //刷新
            photoEditTagsAdapter.notifyItemRemoved(position);
            //弹窗消失
            popupWindow.dismiss();
        });
    }

    private void setEditText() {
        etTabContent.requestFocus();
        etTabContent.setOnKeyListener((view, keyCode, event) -> {
            // Only the key-down of Enter triggers a save, so one press saves once. Returning true
            // consumes it, and other keys pass through.
            if (KeyEvent.KEYCODE_ENTER == keyCode && event.getAction() == KeyEvent.ACTION_DOWN) {
                saveTabContent();
                return true;
            }
            return false;
        });
    }

    private void setRVTags() {
        // The "recommended" label shows only when stored tags exist. INVISIBLE keeps its space in
        // the layout.
        if (tagData.size() > 0) {
            tvRecommendTag.setVisibility(View.VISIBLE);
        } else {
            tvRecommendTag.setVisibility(View.INVISIBLE);
        }
        photoEditTagsAdapter = new PhotoEditTagsAdapter(tagData);
        rvTags.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        rvTags.setAdapter(photoEditTagsAdapter);
        photoEditTagsAdapter.setOnItemListener(new PhotoEditTagsAdapter.OnItemListener() {
            @Override
            public void onItemClick(View view, int position) {
                //将数据添加到EditText内
                String content = tagData.get(position);
                etTabContent.setText(content);
                // Puts the cursor after the inserted tag.
                etTabContent.setSelection(content.length());
            }

            @Override
            public void onLongItemClick(View view, int position) {
                TagsEditActivity.this.position = position;
                if (popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
                // The x offset centres the popup over the tag, e.g. a 300px-wide tag gives 150 -
                // 95 = 55. The y offset moves it from below the tag to above it: for an 80px tag,
                // -80 - 100 - 5 = -185, leaving a 5px gap above the tag's top edge.
                popupWindow.showAsDropDown(view, view.getWidth() / 2 - popupWindow.getWidth() / 2, -view.getHeight() - popupWindow.getHeight() - 5, Gravity.TOP);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ib_exit:
                finish();
                break;
            case R.id.btn_ok:
                //保存内容到集合内 并传递 tag 内容
                saveTabContent();
                break;
        }
    }

    /**
     * 保存标签内容
     */
    private void saveTabContent() {
        //保存内容
        String tabContent = Objects.requireNonNull(etTabContent.getText()).toString().trim();
        // Text made only of spaces counts as empty after trim. Any earlier toast is cancelled so
        // repeated taps don't stack messages.
        if (TextUtils.isEmpty(tabContent)) {
            if (null != toast) {
                toast.cancel();
            }
            toast = Toast.makeText(this, R.string.content_not_blank, Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            // This overrides the LENGTH_SHORT passed to makeText, so the message stays for the
            // long duration.
            toast.setDuration(Toast.LENGTH_LONG);
            toast.show();
        } else {
            //将内容加到集合里 并去掉重复的标签
            tagData.add(0, tabContent);
            removeRepeat(tagData);
            //更新集合内容
            sp.edit().putString(TAGS_KEY, list2String(gson, tagData)).apply();

            // The launching intent is reused as the result, carrying the trimmed tag under "tag".
            Intent intent = getIntent();
            intent.putExtra("tag", tabContent);
            setResult(RESULT_OK, intent);

            finish();
        }
    }

    /**
     * 反序列化
     *
     * @param gson       Gson
     * @param jsonString String
     */
    private List<String> string2List(Gson gson, String jsonString) {
        // The anonymous TypeToken carries the generic List<String> type, which Gson needs to
        // decode the JSON array.
        return gson.fromJson(jsonString, new TypeToken<List<String>>() {
        }.getType());
    }

    /**
     * 序列化
     *
     * @param gson    Gson
     * @param objects List<String>
     * @return String
     */
    private String list2String(Gson gson, List<String> objects) {
        return gson.toJson(objects);
    }

    /**
     * 去除List中的重复对象并保持List中对象顺序不紊乱
     */
    private void removeRepeat(List<String> list) {
        // The LinkedHashSet keeps insertion order and drops later repeats. The list is then
        // refilled in place, so every holder of this list object sees the change.
        LinkedHashSet<String> set = new LinkedHashSet<>(list);
        list.clear();
        list.addAll(set);
    }
}
