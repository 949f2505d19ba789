/*
 * Plain holder for an action code, a tag set, an alias and an alias-action flag, with a toString
 * that prints all four and puts the alias in single quotes.
 */
package com.calvirex.module_base.bean;

import java.util.Set;

public class TagAliasBean {
    public int action;
    public Set<String> tags;
    public String alias;
    public boolean isAliasAction;

    @Override
    public String toString() {
        return "TagAliasBean{" +
                "action=" + action +
                ", tags=" + tags +
                ", alias='" + alias + '\'' +
                ", isAliasAction=" + isAliasAction +
                '}';
    }
}
