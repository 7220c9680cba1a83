#!/usr/bin/env python3
"""Writes res/values/public.xml for aapt: every resource that res/ holds is pinned to the id
that R.java gives it, so that the resources apk and the compiled R agree.
Usage: public_xml.py R.java RES_DIR OUT_XML"""
import os, re, sys
from xml.sax.saxutils import quoteattr

r_java, res_dir, out = sys.argv[1:4]
ids, arrays, cls = {}, {}, None
text = open(r_java, encoding='utf-8').read()
for m in re.finditer(r'class (\w+) \{|int\[\] (\w+) = \{([^}]*)\}|int (\w+)\s*=\s*(0x[0-9a-fA-F]+|\d+);', text):
    if m.group(1):
        cls = m.group(1)
    elif m.group(2):
        arrays[m.group(2)] = [int(v, 0) for v in re.findall(r'0x[0-9a-fA-F]+|\d+', m.group(3))]
    elif cls != 'styleable':
        ids[(cls, m.group(4))] = int(m.group(5), 0)
    else:
        ids[('styleable', m.group(4))] = int(m.group(5), 0)

# attr ids come from the styleable arrays: Name_attr = index into Name
attrs = {}
for (c, name), idx in ids.items():
    if c == 'styleable':
        for arr, vals in arrays.items():
            if name.startswith(arr + '_') and idx < len(vals):
                attrs[name[len(arr) + 1:]] = vals[idx]

held = {}
for d in sorted(os.listdir(res_dir)):
    kind = d.split('-')[0]
    for f in sorted(os.listdir(os.path.join(res_dir, d))):
        if kind != 'values':
            held[(kind, f.split('.')[0])] = f.split('.')[0]
            continue
        body = open(os.path.join(res_dir, d, f), encoding='utf-8').read()
        for t, n in re.findall(r'<(string|color|dimen|style|string-array|integer-array|array|attr|item type="\w+")\s+name="([^"]+)"', body):
            t = {'string-array': 'array', 'integer-array': 'array'}.get(t, t)
            t = t.split('"')[1] if t.startswith('item') else t
            held[(t, n.replace('.', '_'))] = n

lines = ['<?xml version="1.0" encoding="utf-8"?>', '<resources>']
for (c, n), v in sorted(ids.items()):
    if c == 'id':
        lines.append('    <item type="id" name=%s/>' % quoteattr(n))
for (c, n), v in sorted(ids.items(), key=lambda kv: kv[1]):
    if c == 'id' or (c, n) in held:
        lines.append('    <public type="%s" name=%s id="0x%08x"/>' % (c, quoteattr(held.get((c, n), n)), v))
for n, v in sorted(attrs.items(), key=lambda kv: kv[1]):
    if ('attr', n) in held:
        lines.append('    <public type="attr" name=%s id="0x%08x"/>' % (quoteattr(n), v))
lines.append('</resources>')
open(out, 'w', encoding='utf-8').write('\n'.join(lines) + '\n')
