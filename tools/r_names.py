#!/usr/bin/env python3
"""Gives each app module its own short resource names.

The modules read resources under short names (R.layout.j, R.drawable.c) that stand for different
resources in different modules, while aapt builds one table in which a name is one resource. A module's
own copy is therefore stored as '<module>__<name>' (module = last segment of the package whose R it
reads, e.g. login__j for com.talverio.android.login.R.layout.j). This script rewrites each generated
R.java so that, in package <module>, '<module>__<name>' is read as '<name>' (replacing a plain '<name>'
of the same type there). A file name cannot hold capitals, so a name stored as 'cap__<x><rest>' (plain
or after the module prefix) is read as '<X><rest>' (cap__a -> A, inventory__cap__g0 -> G0).
Usage: r_names.py <generated R root>
"""
import os
import re
import sys

FIELD = re.compile(r"^(\s*public static final int )(\w+)(=.*)$")


def shown(name):
    return name[5].upper() + name[6:] if name.startswith("cap__") and len(name) > 5 else name


for folder, _, files in os.walk(sys.argv[1]):
    if "R.java" not in files:
        continue
    path = os.path.join(folder, "R.java")
    prefix = os.path.basename(folder) + "__"
    lines = open(path, encoding="utf-8").read().split("\n")
    own, cls = set(), None
    for line in lines:
        if "public static final class " in line:
            cls = line.split("class ")[1].split()[0]
        m = FIELD.match(line)
        if m and m.group(2).startswith(prefix):
            own.add((cls, shown(m.group(2)[len(prefix):])))
    out = []
    for line in lines:
        if "public static final class " in line:
            cls = line.split("class ")[1].split()[0]
        m = FIELD.match(line)
        if m:
            name = m.group(2)
            if (cls, shown(name)) in own:
                continue
            if name.startswith(prefix):
                line = m.group(1) + shown(name[len(prefix):]) + m.group(3)
            elif shown(name) != name:
                line = m.group(1) + shown(name) + m.group(3)
        out.append(line)
    open(path, "w", encoding="utf-8").write("\n".join(out))
