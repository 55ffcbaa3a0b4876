/*
 * Principal built from two string parts, named first-second by getName. For Externalizable it uses
 * the same length-prefixed UTF-8 format as FullPrincipal, writing first and then second. Its
 * setters are protected, so only this package or subclasses can fill it, and equals and hashCode
 * both use the two parts.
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

public class ProviderPrincipal implements Externalizable, Serializable, Principal
{
    private String first;
    private String second;

    /**
     * Reads one value as a four-byte byte count followed by that many UTF-8 bytes, in chunks of at
     * most 1024. A count of -1 gives null and 0 gives "".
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
                readBytes = input.read(buffer, 0, Math.min(chars, buffer.length));
                chars -= readBytes;
                bytes.write(buffer, 0, readBytes);
            }
            result = new String(bytes.toByteArray(), StandardCharsets.UTF_8);
        }
        return result;
    }

    /**
     * Writes -1 for null so the reader can tell null from the empty string, which is written as 0
     * with no bytes after it.
     */
    private void writeString(ObjectOutput out, String input) throws IOException
    {
        if (input == null)
        {
            out.writeInt(-1);
        }
        else
        {
            byte[] data = input.getBytes(StandardCharsets.UTF_8);
            int size = data.length;
            out.writeInt(size);
            out.write(data);
        }
    }

    protected void setFirst(String first)
    {
        this.first = first;
    }

    protected void setSecond(String second)
    {
        this.second = second;
    }

    /**
     * Compares second before first, and both checks treat two nulls as equal. The classes must
     * match exactly.
     */
    @Override
    public boolean equals(Object obj)
    {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        if (this.getClass() != obj.getClass())
            return false;
        ProviderPrincipal other = (ProviderPrincipal) obj;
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
        if (this.first == null)
        {
            return other.first == null;
        }
        else
        {
            return this.first.equals(other.first);
        }
    }

    @Override
    public String getName()
    {
        // Parts "123" and "X" give "123-X", and a missing part shows as "null".
        StringBuilder sb = new StringBuilder();
        sb.append(this.first).append('-').append(this.second);
        return sb.toString();
    }

    @Override
    public int hashCode()
    {
        // Uses the same two parts as equals, so equal principals always hash the same.
        int prime = 31;
        int result = 1;
        result = prime * result + ((this.second == null) ? 0 : this.second.hashCode());
        result = prime * result + ((this.first == null) ? 0 : this.first.hashCode());

        return result;
    }

    @Override
    public void readExternal(ObjectInput input) throws IOException
    {
        // Reads in the order writeExternal writes: first, then second.
        this.first = readString(input);
        this.second = readString(input);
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
    }
}
