// Stand-in for the maker's list adapter base.
package com.ravencorp.ravenesslibrary.gestionapp;

import androidx.recyclerview.widget.RecyclerView;

public abstract class MyRecyclerView extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
}
