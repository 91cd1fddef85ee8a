package com.ixvera.koreansocial.ui.home;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;

import butterknife.BindView;

import com.ixvera.koreansocial.R;
import com.ixvera.koreansocial.base.BaseActivity;
import com.ixvera.koreansocial.config.Constants;
import com.ixvera.koreansocial.ui.home.other.EnlargePhotoFragment;
import com.luck.picture.lib.widget.PreviewViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * 查看大图: pages through the photos of {@link Constants#EXTRA_ENLARGE_PHOTO} full size, one
 * {@link EnlargePhotoFragment} a photo, starting at {@link Constants#EXTRA_ENLARGE_INDEX}. Tapping a
 * photo closes the viewer.
 */
public class EnlargePhotoActivity extends BaseActivity {

    @BindView(R.id.preview_pager)
    PreviewViewPager previewPager;

    private final List<String> mPhotos = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_enlarge_photo;
    }

    @Override
    protected boolean needStatusBarDarkText() {
        return false;
    }

    @Override
    protected int getStatusBarColor() {
        return R.color.black;
    }

    @Override
    protected void initData() {
        ArrayList<String> photos = getIntent().getStringArrayListExtra(Constants.EXTRA_ENLARGE_PHOTO);
        if (photos != null) {
            for (String photo : photos) {
                // "a,b," style lists may leave empty entries; they have nothing to show
                if (photo != null && !photo.trim().isEmpty()) {
                    mPhotos.add(photo.trim());
                }
            }
        }
        if (mPhotos.isEmpty()) {
            finish();
            return;
        }
        int index = getIntent().getIntExtra(Constants.EXTRA_ENLARGE_INDEX, 0);
        // An index outside the list starts at the nearest end.
        index = Math.max(0, Math.min(index, mPhotos.size() - 1));

        previewPager.setAdapter(new FragmentStatePagerAdapter(getSupportFragmentManager()) {
            @NonNull
            @Override
            public Fragment getItem(int position) {
                return EnlargePhotoFragment.newInstance(mPhotos.get(position));
            }

            @Override
            public int getCount() {
                return mPhotos.size();
            }
        });
        previewPager.setCurrentItem(index, false);
    }
}
