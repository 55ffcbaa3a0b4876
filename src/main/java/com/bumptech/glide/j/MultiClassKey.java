/*
 * Hash key formed from an ordered pair of classes. set refills the fields, so one instance can be
 * reused for different pairs.
 */
package com.bumptech.glide.j;

public class MultiClassKey
{
    private Class<?> first;
    private Class<?> second;

    public MultiClassKey()
    {
    }

    public MultiClassKey(Class<?> first, Class<?> second)
    {
        this.set(first, second);
    }

    public void set(Class<?> first, Class<?> second)
    {
        this.first = first;
        this.second = second;
    }

    @Override
    public boolean equals(Object o)
    {
        // Both classes must be set before comparing or hashing, because equals and hashCode
        // dereference them. The pair is ordered, so (A, B) does not equal (B, A).
        if (this == o)
            return true;
        if (o == null || getClass() != o.getClass())
            return false;

        MultiClassKey other = (MultiClassKey)o;
        return (this.first.equals(other.first)) ? this.second.equals(other.second) : false;
    }

    @Override
    public int hashCode()
    {
        // Combine the hashes of both classes
        int result = this.first.hashCode();
        // Calling set after the key is stored in a hash map changes this value.
        result = 31 * result + this.second.hashCode();
        return result;
    }

    @Override
    public String toString()
    {
        return "MultiClassKey{" +
                "first=" + this.first +
                ", second=" + this.second +
                '}';
    }
}
