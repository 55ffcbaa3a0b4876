package com.quanenia.level.levelandroidsdk.model.constants;

/**
 * The type Gender.
 */
public enum Gender
{
    /**
     * Male gender.
     */
    MALE(0),
    /**
     * Female gender.
     */
    FEMALE(1);
    /**
     * The id is fixed per constant, so reordering the constants does not change it.
     */
    private int id;

    /**
     * Instantiates a new Gender.
     *
     * @param id the id
     */
    Gender(int id)
    {
        this.id = id;
    }

    /**
     * Gets by name.
     *
     * @param name the name
     * @return the gender with that name, or null if none matches
     */
    public static Gender getByName(String name)
    {
        // The match ignores case; a null or unknown name matches nothing and yields null.
        for (Gender gender : Gender.values())
        {
            if (gender.name().equalsIgnoreCase(name))
            {
                return gender;
            }
        }
        return null;
    }

    /**
     * Gets id.
     *
     * @return the id
     */
    public int getId()
    {
        return id;
    }
}
