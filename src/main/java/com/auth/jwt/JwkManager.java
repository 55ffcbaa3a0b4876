package com.auth.jwt;

import c.a.a.i;

import java.io.InputStream;
import java.text.ParseException;

public class JwkManager
{
    private final com.b.a.a.c_2 keyset;

    private JwkManager(com.b.a.a.c_2 keys)
    {
        this.keyset = keys;
    }

    private JwkManager(c.a.a.d_2 json) throws ParseException
    {
        this(com.b.a.a.c_2.a(json));
    }

    static JwkManager fromStream(InputStream stream) throws ParseException
    {
        Object json = i.a(stream);
        if (json instanceof c.a.a.d_2)
        {
            return new JwkManager((c.a.a.d_2) json);
        }
        return null;
    }
}
