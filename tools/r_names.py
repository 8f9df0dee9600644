#!/usr/bin/env python3
"""Gives each app module its own short resource names.

The modules read resources under short names (R.layout.j, R.drawable.c) that stand for different
resources in different modules, while aapt builds one table in which a name is one resource. A module's
own copy is therefore stored as '<module>__<name>' (module = last segment of the package whose R it
reads, e.g. login__j for com.talverio.android.login.R.layout.j). This script rewrites each generated
R.java so that, in package <module>, '<module>__<name>' is read as '<name>' (replacing a plain '<name>'
of the same type there). A file name cannot hold capitals, so a name stored as 'cap__<x><rest>' or
'up_<x><digits>' (plain or after the module prefix) is read as '<X><rest>' (cap__a -> A,
inventory__cap__g0 -> G0, task__up_g -> G). It first
refuses a short name that two values files, or a values file and a resource file, define, since aapt
would keep one of them silently.
Usage: r_names.py <generated R root> <res folder>
"""
import os
import re
import sys

FIELD = re.compile(r"^(\s*public static final int )(\w+)(=.*)$")
ENTRY = re.compile(r'<(string|color|dimen|drawable|style|integer|bool|array|string-array|integer-array|item)\s([^>]*)>')

seen, clashes = {}, []
values = os.path.join(sys.argv[2], "values")
for name in sorted(os.listdir(values)):
    for tag, attrs in ENTRY.findall(open(os.path.join(values, name), encoding="utf-8").read()):
        key = re.search(r'name="([^"]+)"', attrs)
        if key is None or ":" in key.group(1):
            continue
        kind = re.search(r'type="([^"]+)"', attrs)
        if tag == "item" and kind is None:
            continue
        entry = (kind.group(1) if tag == "item" else tag, key.group(1))
        if entry in seen and seen[entry] != name:
            clashes.append("%s/%s in %s and %s" % (entry[0], entry[1], seen[entry], name))
        seen.setdefault(entry, name)
for folder in sorted(os.listdir(sys.argv[2])):  # and one that a values file and a file of res/<type>*/ define
    for name in sorted(os.listdir(os.path.join(sys.argv[2], folder))):
        entry = (folder.split("-")[0], name.split(".")[0])
        if entry in seen and folder != "values":
            clashes.append("%s/%s in %s and %s/%s" % (entry[0], entry[1], seen[entry], folder, name))
if clashes:
    sys.exit("resources defined twice (name one copy '<module>__<name>', see README):\n  " + "\n  ".join(clashes))


def shown(name):
    # only a short name (one letter, maybe digits: up_g -> G, up_g0 -> G0); up_arrow stays
    if name.startswith("cap__") and len(name) > 5:
        return name[5].upper() + name[6:]
    return name[3].upper() + name[4:] if re.match(r"up_[a-z]\d*$", name) else name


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
