package com.raizlabs.android.dbflow.converter;

/** Stand-in for DBFlow's TypeConverter (DBFlow is served in no version). */
public abstract class TypeConverter<DataClass, ModelClass> {

    public abstract DataClass getDBValue(ModelClass model);

    public abstract ModelClass getModelValue(DataClass data);
}
