/*
 * Shows repositories in rows whose layout the caller chooses. Each row has owner/name,
 * description, a subtitle built from language, star count and period, and the owner's avatar. A
 * tap opens the repository's web page through an ACTION_VIEW intent, and a long press offers the
 * page link in a share chooser. The period index is read from UserPreferences once, in the
 * constructor, so a later change to it only shows in a new adapter.
 */
package com.solvano.githubstars.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.squareup.picasso.Picasso;
import com.solvano.githubstars.R;
import com.solvano.githubstars.model.Repository;
import com.solvano.githubstars.utils.PeriodHelper;
import com.solvano.githubstars.utils.UserPreferences;

import java.util.ArrayList;

public class RepositoryAdapter extends RecyclerView.Adapter<RepositoryAdapter.ViewHolder> {

    private ArrayList<Repository> repositories;
    /**
     * Layout resource inflated for every row; it must contain every view the ViewHolder binds.
     */
    private int layoutId;
    private Context context;
    /**
     * Stored period choice; PeriodHelper turns it into a label on each bind.
     */
    int periodIndex;

    public RepositoryAdapter(ArrayList<Repository> repositories, int layoutId, Context context) {
        this.repositories = repositories;
        this.layoutId = layoutId;
        this.context = context;
        this.periodIndex = UserPreferences.getPeriod(context);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View itemView = LayoutInflater.from(viewGroup.getContext())
                .inflate(layoutId, viewGroup, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final Repository repository = repositories.get(position);
        // The entity &#47; renders as '/', so "octocat" and "Hello" show as octocat/Hello with the
        // name in bold.
        holder.fullName.setText(Html.fromHtml(repository.getOwner().getLogin() + "&#47;<b>" + repository.getName() + "</b>"));
        holder.description.setText(repository.getDescription());
        String period = PeriodHelper.getPeriodLabel(context, periodIndex);
        // The row_subtitle format gets the language, the star count narrowed to an int, and the
        // period label, in that order.
        String subTitle = context.getString(R.string.row_subtitle, repository.getLanguage(), repository.getStargazersCount().intValue(), period);
        holder.info.setText(subTitle);
        // Request a 40px avatar
        Picasso.with(context).load(repository.getOwner().getAvatarUrl() + "&s=40").into(holder.ownerImage);

        // Both listeners capture the repository from this bind, so a recycled holder always acts
        // on the item it shows now.
        holder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(repository.getHtmlUrl())));
            }
        });
        holder.container.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);
                shareIntent.setType("text/plain");
                shareIntent.putExtra(Intent.EXTRA_SUBJECT, repository.getName());
                shareIntent.putExtra(Intent.EXTRA_TEXT, repository.getHtmlUrl());
                context.startActivity(Intent.createChooser(shareIntent, "Share via"));
                // Returning true consumes the long press, so the click listener does not fire as
                // well.
                return true;
            }
        });
    }

    @Override
    public int getItemCount() {
        return repositories.size();
    }

    /**
     * Static, so a holder keeps no reference to the adapter; it only holds the bound views.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.container)
        LinearLayout container;
        @BindView(R.id.fullName)
        TextView fullName;
        @BindView(R.id.description)
        TextView description;
        @BindView(R.id.info)
        TextView info;
        @BindView(R.id.ownerImage)
        ImageView ownerImage;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
