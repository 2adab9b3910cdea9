/*
 * Presents a position-type picker with eight fixed first-level categories on the left, their
 * second-level groups on the right, and a search field over all third-level items. initView
 * creates the category list, Gson and both adapters. initData then reads getHomePage.json, groups
 * the parsed entries under their categories, flattens them into leaf entries for the search
 * dropdown and wires the result listeners. A third-level pick, whether from the grid or from a
 * search suggestion, returns its name as "type" and its numeric code as "code", then closes the
 * screen.
 */
package com.ixdetor.xmfforb.cui.baseinfo;

import LorvaVia.GetJsonDataUtils;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.google.gson.Gson;
import com.hjq.bar.OnTitleBarListener;
import com.hjq.bar.TitleBar;
import com.ixdetor.xmfforb.R;
import com.ixdetor.xmfforb.base.BaseActivity;
import com.ixdetor.xmfforb.base.BaseContent;
import com.ixdetor.xmfforb.bean.cbean.CHomeClassBean;
import com.ixdetor.xmfforb.bean.cbean.PositionClass;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择职能岗位
 */
public class PositionTypeActivity extends BaseActivity {

    @BindView(R.id.title_bar) TitleBar mTitleBar;
    @BindView(R.id.rv_class1)RecyclerView rv_class1;
    @BindView(R.id.rv_class2)RecyclerView rv_class2;
    @BindView(R.id.t_content)AutoCompleteTextView mt_content;

    private Gson gson;


    PositionClassAdapter typeAdapter;
    private PositionClass1Adapter class1Adapter;
    private PositionClass2Adapter class2Adapter;

    private List<CHomeClassBean.PositionClassDTO> allItems =new ArrayList<>();
    /**
     * Initial empty data for the second-level adapter; loadPositionTypes replaces it with the
     * first category's groups.
     */
    private List<CHomeClassBean.PositionClassDTO> class2Items =new ArrayList<>();
    /**
     * One entry per third-level item, carrying all three levels' names and codes; backs the search
     * dropdown.
     */
    private List<CHomeClassBean.PositionClassDTO> leafItems =new ArrayList<>();

    /**
     * Holds the eight categories added in initView; loadPositionTypes attaches each one's groups
     * through setClassList, and the left-list click handler reads them back.
     */
    List<PositionClass> class1Items =new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_position_type;
    }




    /**
     * Relies on initView having run first, because it uses gson, class1Items and both adapters
     * created there.
     */
    private void loadPositionTypes(String json){
        List<CHomeClassBean.PositionClassDTO> items = gson.fromJson(json,CHomeClassBean.class).getPositionClass();
        allItems.addAll(items);
        if (items==null){
            return;
        }
        // 按一级分类归组二级分类
        for (int i = 0; i< class1Items.size(); i++){
            List<CHomeClassBean.PositionClassDTO> positionClassDTOS =new ArrayList<>();
            for (int j = 0; j<items.size(); j++){
                // Matching is by exact category name, so a group whose class1 text equals none of
                // the eight names is attached to no category and is reachable only through the
                // search dropdown.
                if (class1Items.get(i).getName().equals(items.get(j).getClass1())){
                    positionClassDTOS.add(items.get(j));
                }
            }
            class1Items.get(i).setClassList(positionClassDTOS);
        }
        class1Adapter.setList(class1Items);
        // Shows the first category's groups, matching PositionClass1Adapter's initial highlight on
        // row 0.
        class2Adapter.setList(class1Items.get(0).getClassList());


        // 展开为三级条目，供搜索联想使用
        for (int i = 0; i<items.size(); i++){
            CHomeClassBean.PositionClassDTO positionClassDTO = items.get(i);
            // A group with three third-level items yields three leaf entries that share its
            // class1/class2 names and codes.
            for (int j = 0; j<positionClassDTO.getClassList().size(); j++){
                CHomeClassBean.PositionClassDTO positionClassLeaf =new CHomeClassBean.PositionClassDTO();
                CHomeClassBean.PositionClassDTO.ClassListDTO classListDTO = positionClassDTO.getClassList().get(j);
                positionClassLeaf.setClass1(positionClassDTO.getClass1());
                positionClassLeaf.setCode1(positionClassDTO.getCode1());
                positionClassLeaf.setClass2(positionClassDTO.getClass2());
                positionClassLeaf.setCode2(positionClassDTO.getCode2());
                positionClassLeaf.setClass3(classListDTO.getName());
                // The numeric code is stored as text, so 305 becomes "305", and it is parsed back
                // to an int when a suggestion is picked.
                positionClassLeaf.setCode3(classListDTO.getCode()+"");
                leafItems.add(positionClassLeaf);
            }
        }


    }


    @Override
    protected void initData() {
        // loadPositionTypes runs before the search adapter is created, so the dropdown starts with
        // every leaf entry.
        String json = GetJsonDataUtils.getJson(this.getApplication(),"getHomePage.json");
        loadPositionTypes(json);

        typeAdapter =new PositionClassAdapter(leafItems,this);
        mt_content.setAdapter(typeAdapter);


        mt_content.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Clears the query before finishing; the picked leaf's code3 text is parsed back
                // into the int returned under "code".
                mt_content.setText("");
                CHomeClassBean.PositionClassDTO positionClassDTO = (CHomeClassBean.PositionClassDTO)  parent.getAdapter().getItem(position);
                Intent intent = new Intent();
                intent.putExtra("type",positionClassDTO.getClass3());
                intent.putExtra("code", Integer.parseInt(positionClassDTO.getCode3()));
                setResult(BaseContent.REQUEST_CODE_POSITION_TYPE,intent);
                finish();
            }
        });

        // Grid taps arrive here from PositionClass2Adapter with the item's name and code, and are
        // returned the same way as a search pick.
        class2Adapter.setListener(new PositionClass2Adapter.ClassSelectListener() {
            @Override
            public void onClassSelected(String name, int code) {

                Intent intent = new Intent();
                intent.putExtra("type",name);
                intent.putExtra("code",code);
                setResult(BaseContent.REQUEST_CODE_POSITION_TYPE,intent);
                finish();
            }
        });

    }

    @Override
    protected void initView() {
        mTitleBar.setOnTitleBarListener(new OnTitleBarListener() {
            @Override
            public void onTitleClick(View v) {

            }

            @Override
            public void onRightClick(View v) {

            }

            @Override
            public void onLeftClick(View v) {
                finish();
            }
        });
        gson =new Gson();
        // Fixed first-level categories; their names must equal the class1 values in the JSON for
        // groups to be attached to them.
        class1Items.add(new PositionClass("技术"));
        class1Items.add(new PositionClass("产品"));
        class1Items.add(new PositionClass("设计"));
        class1Items.add(new PositionClass("运营"));
        class1Items.add(new PositionClass("市场"));
        class1Items.add(new PositionClass("人事"));
        class1Items.add(new PositionClass("销售"));
        class1Items.add(new PositionClass("媒体"));

        class1Adapter =new PositionClass1Adapter(R.layout.item_class1,class1Items);
        class2Adapter =new PositionClass2Adapter(R.layout.item_class2,class2Items);

        rv_class1.setLayoutManager(new LinearLayoutManager(this));
        rv_class2.setLayoutManager(new LinearLayoutManager(this));
        rv_class1.setAdapter(class1Adapter);
        rv_class2.setAdapter(class2Adapter);



        class1Adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                PositionClass classA = (PositionClass) adapter.getData().get(position);
                //直接传递
                class2Adapter.setList(classA.getClassList());
                //选中设置
                class1Adapter.setSelectedPosition(position);
                // A full refresh is needed because setSelectedPosition only stores the index, and
                // both the old and the new row must be redrawn.
                class1Adapter.notifyDataSetChanged();
            }
        });




    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
