/*
 * Collects a region and a detailed address and hands them back to the calling activity. Tapping
 * the region opens an AreaAlertDialog whose view comes from dialogm(), and confirming copies
 * cityTxt into the region label. Tapping the navigation-bar save button returns both trimmed texts
 * with RESULT_OK and closes the screen.
 */
package com.norbera.idol.ui;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.norbera.idol.R;
import com.norbera.idol.base.BaseFmActivity;
import com.norbera.idol.wheelcity.AreaAlertDialog;

public class AddshowAddress extends BaseFmActivity implements View.OnClickListener{
    private TextView tvZone;
    private EditText etAddress;

    @Override
    protected void initView() {
        super.initView();
        tvTitle.setText("新建地址");
        tvNext.setText("保存");
        View view= View.inflate(getApplicationContext(), R.layout.activity_addshow_address,null);
        tvZone= (TextView) view.findViewById(R.id.tv_zone);
        etAddress= (EditText) view.findViewById(R.id.et_show_detail_address);
        fm.removeAllViews();
        fm.addView(view);
        // Listeners are attached only after the views are looked up, since initOnclick
        // dereferences them.
        initOnclick();
    }
    private void initOnclick() {
        tvZone.setOnClickListener(this);
        tvNext.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
       switch (v.getId()){
           case R.id.tv_zone:
               // dialogm() and cityTxt are not declared here; whatever cityTxt holds when "Save"
               // is tapped becomes the region text.
               View view=dialogm();
               AreaAlertDialog dialog1=new AreaAlertDialog(this).builder().setTitle("请选择地区")
                       .setView(view).setNegativeButton("取消", new View.OnClickListener() {
                           @Override
                           public void onClick(View v) {

                           }
                       }).setPositiveButton("保存", new View.OnClickListener() {

                           @Override
                           public void onClick(View v) {
                               tvZone.setText(cityTxt);
                           }
                       });
               dialog1.show();
               break;
           // tvNext carries this id, so this branch is the save action.
           case R.id.tv_nav_bar_next:
               Intent intent=new Intent();
               // The keys "zone" and "address" must match what the caller reads from the result.
               intent.putExtra("zone", tvZone.getText().toString().trim());
               intent.putExtra("address", etAddress.getText().toString().trim());
               setResult(RESULT_OK,intent);
               finish();
               break;
       }
    }
}
