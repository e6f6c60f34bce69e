/*
 * Shows one post and lets the user go on to an inquiry form. init, run from onCreateView, looks up
 * the views and wires the inquiry button to replace the container with FragSendQuest, tagged as
 * coming from a post. It then fills the title, image and HTML content from PostfetchData's list at
 * the index in the arguments. The share action sends a fixed URL, and the cart item is hidden.
 */
package in.co.ixravik.devrajjyotish.Description;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import in.co.ixravik.devrajjyotish.Adapter.GetData;
import in.co.ixravik.devrajjyotish.FetchData.PostfetchData;
import in.co.ixravik.devrajjyotish.Fragments.BaseFragment;
import in.co.ixravik.devrajjyotish.Fragments.FragSendQuest;
import in.co.ixravik.devrajjyotish.HomeActivity;
import in.co.ixravik.devrajjyotish.R;

import java.util.List;

public class PostDescription extends BaseFragment
{
    private View rootView;

    private ImageView iv;
    private TextView tv;
    private Button btnInquiry;

    /**
     * The initializer copies the static field's reference at construction, so a later reassignment
     * of that field is not seen here.
     */
    private List<GetData> list = PostfetchData.fetchpost;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // Inflated before init because init looks up every view inside rootView.
        rootView = inflater.inflate(R.layout.activity_product_description, container, false);
        Log.i("POST DE", "onCreateView");
        init();

      return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onAttach(Context context)
    {
        super.onAttach(context);
        this.mContext = context;
    }


    private void init()
    {
        animateToBackArrow();
        setContainerAboveNavigationBar(rootView);

        // Expands the shared app bar with animation so the post image area is shown.
        HomeActivity.appBarLayout.setExpanded(true, true);

        btnInquiry = rootView.findViewById(R.id.btnInquiry);
        iv = rootView.findViewById(R.id.iv);
        tv = rootView.findViewById(R.id.tv);

        // Applies the medium font, whose asset path is held in a string resource, to the inquiry
        // button.
        setTypeFace(btnInquiry, getString(R.string.font_avenir_lt_std_medium));

        btnInquiry.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                Fragment someFragment;
                someFragment = new FragSendQuest();
                Bundle bundle = new Bundle();
                // CAME_FROM tells FragSendQuest which screen opened it, using the post constant
                // from HomeActivity.
                bundle.putInt("CAME_FROM", HomeActivity.CAME_FROM_POST);
                someFragment.setArguments(bundle);
                // Uses the fragment manager this fragment belongs to, the same one that placed it
                // in the container.
                FragmentTransaction transaction = getFragmentManager().beginTransaction();
                // Putting the transaction on the back stack before commit lets Back return to this
                // post.
                transaction.addToBackStack(null);
                transaction.replace(R.id.container, someFragment);
                transaction.commit();
            }
        });


        // A missing key gives 0, so the first post shows; the index is logged for tracing.
        int position = getArguments().getInt("position", 0);
        Log.i("POST DE", "position:" + position);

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

    }
  @Override
  public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
    super.onCreateOptionsMenu(menu, inflater);
    menu.findItem(R.id.action_cart).setVisible(false);
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    // Handle item selection
    if (item.getItemId() == R.id.action_share) {

      Intent sharingIntent = new Intent(Intent.ACTION_SEND);
      sharingIntent.setType("text/plain");
      // The shared URL and subject are fixed strings and carry none of the shown post's data.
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

}
