/*
 * Full-screen pager over a list of album photos passed as the PHOTO parcelable list, opened at the
 * index given as the POSITION string. Each page is an ImageView created on demand, whose picture
 * is loaded from the server using the item's star_picture path. The counter tv0 and caption tv1
 * are set for the starting page and then updated in onPageSelected. Tapping img0 closes the screen
 * and tapping img1 only shows a toast.
 */
package com.norbera.idol.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.norbera.idol.R;
import com.norbera.idol.model.AlbumModelSet;
import com.norbera.idol.tool.PicassoUtils;
import com.norbera.idol.tool.UiUtils;

import java.util.ArrayList;

public class ShowPhoto extends Activity implements
        View.OnClickListener
{
    private Intent intent;
    private ArrayList<AlbumModelSet.AlbumMode> data;
    private TextView tv0, tv1, tv2, tv3;
    private ImageView img0,img1;
    private ViewPager vp;
    /**
     * Starting index kept as a string. It must parse as an int within data's bounds, or initView
     * throws.
     */
    private String position;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_show_photo);
        intent = getIntent();
        Bundle bundle = intent.getExtras();
        // The caller must supply both the PHOTO list and the POSITION string.
        data = bundle.getParcelableArrayList("PHOTO");
        position = bundle.getString("POSITION");
        initView();
    }

    private void initView()
    {
        tv0 = (TextView) findViewById(R.id.show_tv0);
        tv1 = (TextView) findViewById(R.id.show_tv1);
        tv2 = (TextView) findViewById(R.id.show_tv2);
        tv3 = (TextView) findViewById(R.id.show_tv3);
        img0 = (ImageView) findViewById(R.id.show_image0);
        img1 = (ImageView) findViewById(R.id.show_image1);
        vp = (ViewPager) findViewById(R.id.show_vp);
        // The adapter is set before setCurrentItem so the jump to the starting page has pages to
        // land on.
        vp.setAdapter(new VPAdapter());
        vp.setCurrentItem(Integer.parseInt(position));
        // Shown page numbers are one-based, because the int sum is computed before string
        // concatenation. For example, POSITION "2" with five photos displays 3/5.
        tv0.setText(Integer.parseInt(position) + 1 + "/" + data.size());
        tv1.setText(data.get(Integer.parseInt(position)).description);
        vp.setOnPageChangeListener(new ViewPager.OnPageChangeListener()
        {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
            {

            }

            @Override
            public void onPageSelected(int position)
            {
                // Here position is the listener's own parameter, the newly selected page, and not
                // the field.
                tv0.setText(position + 1 + "/" + data.size());
                tv1.setText(data.get(position).description);
            }

            @Override
            public void onPageScrollStateChanged(int state)
            {

            }
        });
        img0.setOnClickListener(this);
        img1.setOnClickListener(this);
        tv2.setOnClickListener(this);
        tv3.setOnClickListener(this);
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.show_image0:
                finish();
                break;
            case R.id.show_image1:
                UiUtils.showToast("分享");
                break;
        }
    }

    /**
     * 图片预览的适配器
     */
    class VPAdapter extends PagerAdapter
    {
        @Override
        public int getCount()
        {
            // A null list gives zero pages instead of an exception.
            return data == null ? 0 : data.size();
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object)
        {
            // The object is the ImageView returned by instantiateItem, so removing it drops the
            // page from the container.
            container.removeView((View) object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position)
        {

            // Pages are built fresh each time with no reuse. FIT_XY stretches the image to fill
            // the view without keeping its aspect ratio.
            ImageView img = new ImageView(ShowPhoto.this);
            img.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            img.setScaleType(ImageView.ScaleType.FIT_XY);
            PicassoUtils.LoadImage("http://203.0.113.10:8080/" + data.get(position).star_picture, img);
            container.addView(img);
            return img;
        }

        @Override
        public boolean isViewFromObject(View view, Object object)
        {
            // This works because instantiateItem returns the page view itself as the key object.
            return view == object;
        }
    }

}
