package com.quanenia.level.leveldatabase.loader;

import a.a.b_2;
import com.quanenia.level.events.ResultRelayImpl;

import javax.a.a_2;

/**
 * Every call returns a new DataLoader, holding whatever relay the provider supplies at that
 * moment.
 */
public final class DataLoaderFactory implements b_2<DataLoader>
{
    private final a_2<ResultRelayImpl> provider;

    public DataLoaderFactory (a_2<ResultRelayImpl> provider)
    {
        // This check only runs when assertions are enabled. Otherwise a null provider fails later,
        // in newDataLoader.
        assert provider != null;
        this.provider = provider;
    }

    public static b_2<DataLoader> create (a_2<ResultRelayImpl> provider)
    {
        return new DataLoaderFactory(provider);
    }

    @Override
    public DataLoader b ()
    {
        return newDataLoader();
    }

    public DataLoader newDataLoader ()
    {
        return new DataLoader(provider.b());
    }
}
