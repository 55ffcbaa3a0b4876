/*
 * Builds a DataLoader on every get call from whatever ResultRelayImpl the provider returns at that
 * moment.
 */
package com.quanenia.level.leveldatabase.loader;

import dagger.internal.Factory;
import com.quanenia.level.events.ResultRelayImpl;

import javax.inject.Provider;

public final class DataLoaderFactory implements Factory<DataLoader>
{
    private final Provider<ResultRelayImpl> provider;

    public DataLoaderFactory (Provider<ResultRelayImpl> provider)
    {
        // Runs only when assertions are enabled; otherwise a null provider is stored and fails at
        // the first get.
        assert provider != null;
        this.provider = provider;
    }

    public static Factory<DataLoader> create (Provider<ResultRelayImpl> provider)
    {
        return new DataLoaderFactory(provider);
    }

    @Override
    public DataLoader get ()
    {
        return newDataLoader();
    }

    public DataLoader newDataLoader ()
    {
        return new DataLoader(provider.get());
    }
}
