/*
 * Principal of three string parts, joined with hyphens as its name. It relies on default Java
 * serialization of its fields rather than a custom format. equals and hashCode cover all three
 * parts, treat two nulls as equal and require the exact same class. The setters are public, so any
 * caller can change the parts after creation.
 */
package com.auth.token;

import java.io.Serializable;
import java.security.Principal;

public class ShortPrincipal implements Serializable, Principal
{
    private String first;
    private String second;
    private String third;

    public void setFirst(String first)
    {
        this.first = first;
    }

    public void setSecond(String second)
    {
        this.second = second;
    }

    public void setThird(String third)
    {
        this.third = third;
    }

    @Override
    public boolean equals(Object obj)
    {
        if (this == obj)
        {
            return true;
        }
        if (obj == null)
        {
            return false;
        }
        if (this.getClass() != obj.getClass())
        {
            return false;
        }
        ShortPrincipal other = (ShortPrincipal) obj;
        if (this.first == null)
        {
            if (other.first != null)
                return false;
        }
        else
        {
            if (!this.first.equals(other.first))
                return false;
        }
        if (this.second == null)
        {
            if (other.second != null)
                return false;
        }
        else
        {
            if (!this.second.equals(other.second))
                return false;
        }
        if (this.third == null)
        {
            return other.third == null;
        }
        return this.third.equals(other.third);
    }

    @Override
    public String getName()
    {
        // A null part prints as "null", and parts "A", "B", "C" give "A-B-C".
        StringBuilder sb = new StringBuilder();
        sb.append(this.first).append('-').append(this.second).append('-').append(this.third);
        return sb.toString();
    }

    @Override
    public int hashCode()
    {
        // Combines the same three parts that equals compares with multiplier 31, using 0 for a
        // null part.
        int prime = 31;
        int result = 1;
        result = prime * result + ((this.first == null) ? 0 : this.first.hashCode());
        result = prime * result + ((this.second == null) ? 0 : this.second.hashCode());
        result = prime * result + ((this.third == null) ? 0 : this.third.hashCode());
        return result;
    }

    @Override
    public String toString()
    {
        return this.getName();
    }
}
