#!/usr/bin/env python3
"""Rewrites an unpacked AAR's res/ (compiled for aapt2) into what Debian's aapt (v1, framework API 29) reads:
<id name=x/> becomes <item type="id" name=x/>, a fraction <dimen> an <item type="dimen">,
 <macro>s are put in place where @macro/ names them,
android: attributes lose a format they may not redefine, and attributes and resource folders newer than API 29 are dropped, and
layouts name ids with @+id, since aapt reads no forward reference."""
import os, re, shutil, sys

NEWER = r'(lStar|fontVariationSettings|ttcIndex)'

def main(res):
    for d in os.listdir(res):
        m = re.search(r'-v(\d+)(-|$)', d)
        if m and int(m.group(1)) > 29:
            shutil.rmtree(os.path.join(res, d))
    files = [os.path.join(d, f) for d, _, fs in os.walk(res) for f in fs if f.endswith('.xml')]
    texts = {f: open(f, encoding='utf-8').read() for f in files}
    macros = {}
    for t in texts.values():
        for name, val in re.findall(r'<macro name="([^"]+)">([^<]*)</macro>', t):
            macros[name] = val.strip()
    for f, t in texts.items():
        o = t
        t = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', t)
        t = re.sub(r'<dimen name="([^"]+)">([^<]*%)</dimen>', r'<item name="\1" type="dimen">\2</item>', t)
        t = re.sub(r'\s*<macro name="[^"]+">[^<]*</macro>', '', t)
        t = re.sub(r'@macro/([A-Za-z0-9_.]+)', lambda m: macros.get(m.group(1), m.group(0)), t)
        t = re.sub(r'<attr format="[^"]*" name="(android:[^"]+)"', r'<attr name="\1"', t)
        t = re.sub(r'\s*<attr name="android:' + NEWER + r'"\s*/>', '', t)
        t = re.sub(r'\s*<item name="android:' + NEWER + r'">[^<]*</item>', '', t)
        if os.path.basename(os.path.dirname(f)).split('-')[0] in ('layout', 'menu', 'xml', 'navigation'):
            t = re.sub(r'="@id/', '="@+id/', t)
        t = re.sub(r'\s+android:' + NEWER + r'="[^"]*"', '', t)
        if t != o:
            open(f, 'w', encoding='utf-8').write(t)

main(sys.argv[1])
