/*
 * Principal built from four string parts, whose name shows the first three joined by hyphens.
 * Externalizable writes and reads the fields in a fixed order, first to fourth, each as a
 * length-prefixed UTF-8 string, so readExternal must keep the same order as writeExternal. equals
 * and hashCode both cover all four parts.
 */
package com.auth.token;

import java.io.ByteArrayOutputStream;
import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.io.Serializable;
import java.nio.charset.StandardCharsets;
import java.security.Principal;

public class FullPrincipal implements Externalizable, Serializable, Principal
{
    private String first;
    private String second;
    private String third;
    private String fourth;

    /**
     * Reads one string written by writeString: a four-byte length, then that many UTF-8 bytes,
     * read in chunks of at most 1024. A negative length gives null and a length of zero gives the
     * empty string. chars counts bytes, not characters.
     */
    private String readString(ObjectInput input) throws IOException
    {
        String result = null;
        int chars = input.readInt();
        if (chars >= 0)
        {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            int readBytes;
            while (chars > 0)
            {
                // Example: a length of 2500 takes reads of 1024, 1024 and 452 bytes when each read
                // fills its request. A shorter read just goes round the loop again.
                readBytes = input.read(buffer, 0, Math.min(chars, buffer.length));
                chars -= readBytes;
                bytes.write(buffer, 0, readBytes);
            }
            result = new String(bytes.toByteArray(), StandardCharsets.UTF_8);
        }
        return result;
    }

    /**
     * Null is written as length -1 so that readString can restore it. Otherwise the length is the
     * UTF-8 byte count, so "é" gives 2.
     */
    private void writeString(ObjectOutput out, String input) throws IOException
    {
        if (input == null)
        {
            out.writeInt(-1);
        }
        else
        {
            byte[] encoded = input.getBytes(StandardCharsets.UTF_8);
            int size = encoded.length;
            out.writeInt(size);
            out.write(encoded);
        }
    }

    /**
     * This setter is protected, unlike the other setters, but classes in this package such as the
     * claims parser can still call it.
     */
    protected void setFirst(String first)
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

    public void setFourth(String fourth)
    {
        this.fourth = fourth;
    }

    /**
     * Compares every part, treating two nulls as equal. The classes must match exactly, so an
     * instance of a subclass never equals a FullPrincipal.
     */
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
        FullPrincipal other = (FullPrincipal) obj;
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
        if (this.fourth == null)
        {
            if (other.fourth != null)
                return false;
        }
        else
        {
            if (!this.fourth.equals(other.fourth))
                return false;
        }
        if (this.third == null)
        {
            return other.third == null;
        }
        else
        {
            return this.third.equals(other.third);
        }
    }

    @Override
    public String getName()
    {
        // A null part prints as "null", and parts "A", "B", "C" give "A-B-C". fourth is left out,
        // so two principals with the same name can still be unequal.
        StringBuilder sb = new StringBuilder();
        sb.append(this.first).append('-').append(this.second).append('-').append(this.third);
        return sb.toString();
    }

    @Override
    public int hashCode()
    {
        // Hashes the parts in the order first, second, fourth, third, which are the same four
        // parts equals compares, with 0 for a null part.
        int prime = 31;
        int result = 1;
        result = prime * result + ((this.first == null) ? 0 : this.first.hashCode());
        result = prime * result + ((this.second == null) ? 0 : this.second.hashCode());
        result = prime * result + ((this.fourth == null) ? 0 : this.fourth.hashCode());
        result = prime * result + ((this.third == null) ? 0 : this.third.hashCode());
        return result;
    }

    /**
     * The order must mirror writeExternal exactly, because the stream carries no field names.
     */
    @Override
    public void readExternal(ObjectInput input) throws IOException
    {
        this.first = readString(input);
        this.second = readString(input);
        this.third = readString(input);
        this.fourth = readString(input);
    }

    @Override
    public String toString()
    {
        return this.getName();
    }

    @Override
    public void writeExternal(ObjectOutput output) throws IOException
    {
        writeString(output, this.first);
        writeString(output, this.second);
        writeString(output, this.third);
        writeString(output, this.fourth);
    }
}
