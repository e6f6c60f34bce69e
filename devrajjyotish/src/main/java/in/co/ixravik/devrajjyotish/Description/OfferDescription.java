/*
 * Shows one offer. Views are looked up in init during onCreateView, and data is filled in later in
 * onActivityCreated, which the fragment lifecycle always runs after onCreateView, so the fields
 * are set by then. The item comes from OfferfetchData's list at the index passed in the arguments.
 * Both date lines append the post time; for example date D, expiry E and time T give "Offer Post :
 * D,T" and "Offer Exp. : E,T".
 */
package in.co.ixravik.devrajjyotish.Description;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import in.co.ixravik.devrajjyotish.Adapter.GetData;
import in.co.ixravik.devrajjyotish.FetchData.OfferfetchData;
import in.co.ixravik.devrajjyotish.Fragments.BaseFragment;
import in.co.ixravik.devrajjyotish.HomeActivity;
import in.co.ixravik.devrajjyotish.R;

import java.util.List;

public class OfferDescription extends BaseFragment
{
    private View rootView;
    /**
     * The initializer copies the static field's reference at construction, so a later reassignment
     * of that field is not seen here.
     */
    private List<GetData> list = OfferfetchData.fetchoffer;
    private ImageView iv;
  private TextView tv, tvstarttime, tvendtime;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
    {
        super.onCreateView(inflater, container, savedInstanceState);

        // The returned view from super.onCreateView is discarded, and this inflated layout is what
        // the fragment shows.
        rootView = inflater.inflate(R.layout.activity_offerevent_description, container, false);
        init();
        return rootView;
    }

    @Override
    public void onAttach(Context context)
    {
        super.onAttach(context);
        this.mContext = context;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);
        // A missing key gives 0, so the first offer shows; an index at or past the list's size
        // throws.
        int position = getArguments().getInt("position", 0);

        GetData data = list.get(position);

        setTitle(data.getSeo_post_title());
        // An empty image path shows the placeholder without a network load.
        if (!data.getSeo_post_image().equals(""))
        {
            String img = "https://media-host.example/" + data.getSeo_post_image();
            Glide.with(this).load(img)
              .apply(new RequestOptions().placeholder(R.drawable.defaultplaceholder)
                .error(R.drawable.defaultplaceholder))
              .into(iv);
        }
        else
        {
            iv.setImageResource(R.drawable.defaultplaceholder);
        }
        // Content is HTML and is rendered as styled text.
        tv.setText(Html.fromHtml(data.getSeo_post_content()));

        tvstarttime.setText("Offer Post : " + data.getSeo_post_date() + "," + data.getSeo_post_time());
        tvendtime.setText("Offer Exp. : " + data.getOffer_exp_date() + "," + data.getSeo_post_time());

    }

    private void init()
    {  animateToBackArrow();
        // Expands the shared app bar with animation.
        HomeActivity.appBarLayout.setExpanded(true, true);

        iv = rootView.findViewById(R.id.iv);
        tvstarttime = rootView.findViewById(R.id.tvstarttime);
        tvendtime = rootView.findViewById(R.id.tvendtime);
        tv = rootView.findViewById(R.id.tv);

    }
  @Override
  public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
    super.onCreateOptionsMenu(menu, inflater);
    // Hides the cart action for this screen only.
    menu.findItem(R.id.action_cart).setVisible(false);
  }
  @Override
public boolean onOptionsItemSelected(MenuItem item) {
              // No share handling here, so every item goes straight to the superclass.
              return super.onOptionsItemSelected(item);

  }
}
