/*
 * Shows one event in full. The fragment reads a row index from its arguments, takes that item from
 * the event list held by EventfetchData, and fills an image, the HTML content and three labelled
 * time lines. All of this happens in init during onCreateView, right after the layout is inflated.
 * The options menu hides the cart item and turns the share action into a plain-text share of a
 * fixed URL.
 */
package in.co.ixravik.devrajjyotish.Description;

import android.content.Context;
import android.content.Intent;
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
import in.co.ixravik.devrajjyotish.FetchData.EventfetchData;
import in.co.ixravik.devrajjyotish.Fragments.BaseFragment;
import in.co.ixravik.devrajjyotish.HomeActivity;
import in.co.ixravik.devrajjyotish.R;

import java.util.List;

public class EventDescription extends BaseFragment
{
  private View rootView;
  private ImageView iv;
  private TextView tv, tvstarttime, tvendtime, tvexp;
  /**
   * The initializer copies the static field's reference when the fragment is constructed, so a
   * later reassignment of that static field is not seen here.
   */
  private List<GetData> list = EventfetchData.fetchevents;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
    {
        // Inflated before init because init looks up every view inside rootView.
        rootView = inflater.inflate(R.layout.activity_event_description, container, false);

        init();

        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onAttach(Context context)
    {
        super.onAttach(context);
        // Keeps the context in the BaseFragment field for use by its helpers.
        this.mContext = context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
    }

    private void init()
    {
        animateToBackArrow();

        iv = rootView.findViewById(R.id.iv);
        tvstarttime = rootView.findViewById(R.id.tvstarttime);
        tvendtime = rootView.findViewById(R.id.tvendtime);
        tv = rootView.findViewById(R.id.tv);
        tvexp = rootView.findViewById(R.id.tvexp);

        // Expands the shared app bar with animation so the event image area is shown.
        HomeActivity.appBarLayout.setExpanded(true, true);

        // A missing key gives 0, so the first event shows; getArguments returns null when no
        // bundle was set, and this line then throws.
        int position = getArguments().getInt("position", 0);

        // An index at or past the list's size throws IndexOutOfBoundsException.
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
        // Each time line is a fixed label followed by the raw value from GetData, for example
        // "Event Start : " plus the start time string.
        tvstarttime.setText("Event Start : " + data.getEvent_start_time());
        tvendtime.setText("Event End : " + data.getEvent_end_time());
        tvexp.setText("Event Post : " + data.getSeo_post_time());
    }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {

    // Handle item selection
    if (item.getItemId() == R.id.action_share) {

      Intent sharingIntent = new Intent(Intent.ACTION_SEND);
      sharingIntent.setType("text/plain");
      // The shared URL and subject are fixed strings and carry none of the shown event's data.
      String shareBody ="http://www.url.com";
      String shareSub = "Sharing URL";
      sharingIntent.putExtra(Intent.EXTRA_SUBJECT, shareSub);
      sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
      startActivity(Intent.createChooser(sharingIntent, "Share URL"));

    }

    // The superclass result is returned even after share is handled, so the selection still passes
    // on to it.
    return super.onOptionsItemSelected(item);
  }

  @Override
  public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
    super.onCreateOptionsMenu(menu, inflater);
    // Hides the cart action for this screen only; BaseFragment's menu setup runs first.
    menu.findItem(R.id.action_cart).setVisible(false);
  }

  @Override
    public void onResume()
    {
        super.onResume();
    }
}
