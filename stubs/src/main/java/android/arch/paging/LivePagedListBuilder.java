// Stand-in for android.arch.paging.LivePagedListBuilder (paging 1.x not on Maven Central): a
// LiveData that, once observed, makes a data source from the factory, runs its first load on the
// fetch executor and posts the PagedList that holds the first page.
package android.arch.paging;

import android.arch.core.executor.ArchTaskExecutor;
import android.arch.lifecycle.LiveData;

import java.util.List;
import java.util.concurrent.Executor;

public class LivePagedListBuilder<Key, Value> {
    private final DataSource.Factory<Key, Value> factory;
    private final PagedList.Config config;
    private Executor fetchExecutor = ArchTaskExecutor.getIOThreadExecutor();

    public LivePagedListBuilder(DataSource.Factory<Key, Value> factory, PagedList.Config config) {
        this.factory = factory;
        this.config = config;
    }

    public LivePagedListBuilder<Key, Value> setFetchExecutor(Executor fetchExecutor) {
        this.fetchExecutor = fetchExecutor;
        return this;
    }

    public LiveData<PagedList<Value>> build() {
        final Executor fetch = fetchExecutor;
        return new LiveData<PagedList<Value>>() {
            private boolean loaded;

            @Override
            protected void onActive() {
                // The list is made once, on first activation; the paging library instead builds a
                // fresh PagedList each time the data source is invalidated, while this stub never
                // rebuilds it.
                if (loaded) return;
                loaded = true;
                fetch.execute(new Runnable() {
                    @Override
                    public void run() {
                        loadFirstPage(fetch);
                    }
                });
            }

            @SuppressWarnings("unchecked")
            private void loadFirstPage(final Executor fetch) {
                // Only PageKeyedDataSource is handled in this stub; the paging library also takes
                // positional and item-keyed sources.
                final PageKeyedDataSource<Object, Value> source = (PageKeyedDataSource<Object, Value>) factory.create();
                source.loadInitial(new PageKeyedDataSource.LoadInitialParams<>(config.initialLoadSizeHint,
                                config.enablePlaceholders),
                        new PageKeyedDataSource.LoadInitialCallback<Object, Value>() {
                            @Override
                            public void onResult(List<Value> data, Object previousPageKey, Object nextPageKey) {
                                postValue(new PagedList<>(source, config, ArchTaskExecutor.getMainThreadExecutor(),
                                        fetch, data, nextPageKey));
                            }
                        });
            }
        };
    }
}
