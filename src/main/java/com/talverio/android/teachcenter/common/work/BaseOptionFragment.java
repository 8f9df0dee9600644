/*
 * Base for record option screens. It renders a list of option tags into a container and tracks
 * each tag's current value in a map keyed by a position-based id. Options can come from a bundled
 * JSON asset, which is parsed with Gson and rendered. Subclasses hook in through the empty
 * onRecordBound, onOptionsLoaded and onOptionSelected methods, and initViewsAndBind must run
 * before rendering because it binds the container.
 */
package com.talverio.android.teachcenter.common.work;

import android.text.TextUtils;
import android.util.ArrayMap;
import android.view.View;
import android.widget.LinearLayout;

import com.google.gson.reflect.TypeToken;
import com.smart.android.net.NetUtils;
import com.smart.android.ui.BaseFragment;
import com.talverio.android.teachcenter.R;
import com.talverio.android.teachcenter.bean.RecordBean;
import com.talverio.android.teachcenter.bean.old.StudentLife;
import com.talverio.android.teachcenter.widget.OptionTagView;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

public class BaseOptionFragment extends BaseFragment {

    protected LinearLayout tagContainer;

    /**
     * Most recently parsed option list; loadOptionsFromAsset replaces it.
     */
    protected List<StudentLife> studentLives = new ArrayList<>();
    /**
     * Keyed by the sequential id assigned in renderOptions; each tag's select callback overwrites
     * its entry with the updated option.
     */
    protected ArrayMap<Long, StudentLife> lifeMap = new ArrayMap<>();

    protected void onRecordBound(RecordBean recordBean) {

    }

    protected void onOptionsLoaded() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_base_option;
    }

    @Override
    protected void initViewsAndBind(View view) {
        super.initViewsAndBind(view);
        tagContainer = view.findViewById(R.id.option_container);
    }

    /**
     * Reassigns ids as 1..n in list order, overwriting any id the source carried, so three options
     * get 1, 2 and 3. Each tag view's type comes from its option's tag type. Null or empty input
     * just clears the container.
     */
    protected void renderOptions(List<StudentLife> lives) {
        tagContainer.removeAllViews();
        if (lives == null || lives.isEmpty()) {
            return;
        }
        for (int i = 0; i < lives.size(); i++) {
            StudentLife life = lives.get(i);
            life.setsId(i + 1);
            OptionTagView optionTagView = new OptionTagView(getActivity(), life.getTagType());
            optionTagView.setData(life);
            optionTagView.setSelectListener((lifeId, studentLife) -> putLife(lifeId, studentLife));

            lifeMap.put(life.getsId(), life);

            tagContainer.addView(optionTagView);
        }
    }

    private void putLife(Long lifeId, StudentLife studentLife) {
        lifeMap.put(lifeId, studentLife);
    }

    /**
     * Joins lines without separators, which suits JSON but drops line breaks from other text.
     * Returns an empty string if the asset cannot be opened or read.
     */
    protected String readAssetText(String name) {
        String result = "";
        try {
            InputStreamReader is = new InputStreamReader(getContext().getAssets().open(name), "UTF-8");
            BufferedReader bufferedReader = new BufferedReader(is);
            StringBuilder builder = new StringBuilder();
            String line = "";
            while ((line = bufferedReader.readLine()) != null) {

                builder.append(line);
            }
            is.close();
            bufferedReader.close();
            result = builder.toString();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return result;
    }

    protected void loadOptionsFromAsset(String assetName) {
        if (TextUtils.isEmpty(assetName)) {
            return;
        }
        String optionsJson = readAssetText(assetName);
        // Gson returns null for empty input, so an unreadable asset leads renderOptions to show no
        // options.
        studentLives = NetUtils.getGson().fromJson(optionsJson, new TypeToken<List<StudentLife>>() {
        }.getType());
        renderOptions(studentLives);
    }

    protected void onOptionSelected(long studentId) {

    }
}
