#!/usr/bin/env python3
"""Run by android-build.sh after aapt, before javac of the R.java files: puts back the styleable entries of the
framework attributes that patch-aar-res.py drops for Debian's aapt (android:lStar, android:fontVariationSettings,
android:ttcIndex). Library classes read e.g. androidx.core.R.styleable.ColorStateListItem_android_lStar at run time
(ColorStateListInflaterCompat, material's NavigationBarMenuView, ...); without the field they fail with
NoSuchFieldError. The ids come from the AARs' own R.txt; the array stays sorted and every index is renumbered.

usage: r-newer-attrs.py R_JAVA_DIR AAR_DIR"""
import os, re, sys

NEWER = ('lStar', 'fontVariationSettings', 'ttcIndex')


def wanted(aar_dir):
    """styleable -> {attr field suffix: framework id} for the newer android attributes, from every AAR's R.txt."""
    out = {}
    for name in os.listdir(aar_dir):
        rtxt = os.path.join(aar_dir, name, 'R.txt')
        if not os.path.isfile(rtxt):
            continue
        arrays, fields = {}, {}
        for line in open(rtxt, encoding='utf-8'):
            m = re.match(r'int\[\] styleable (\w+) \{([^}]*)\}', line)
            if m:
                arrays[m.group(1)] = [int(x, 16) for x in m.group(2).replace(' ', '').split(',') if x]
                continue
            m = re.match(r'int styleable (\w+)_android_(' + '|'.join(NEWER) + r') (\d+)', line)
            if m:
                fields.setdefault(m.group(1), {})[m.group(2)] = int(m.group(3))
        for st, attrs in fields.items():
            if st in arrays:
                for attr, idx in attrs.items():
                    out.setdefault(st, {})[attr] = arrays[st][idx]
    return out


def patch(path, want):
    text = open(path, encoding='utf-8').read()
    changed = False
    for st, attrs in want.items():
        am = re.search(r'(public static final int\[\] ' + st + r' = \{)([^}]*)(\};)', text)
        if not am:
            continue
        missing = {a: i for a, i in attrs.items() if ('int ' + st + '_android_' + a + ' =') not in text}
        if not missing:
            continue
        old = [int(x, 16) for x in re.findall(r'0x[0-9a-fA-F]+', am.group(2))]
        new = sorted(set(old) | set(missing.values()), key=lambda v: v & 0xffffffff)
        remap = {i: new.index(v) for i, v in enumerate(old)}
        body = ', '.join('0x%08x' % v for v in new)
        text = text[:am.start()] + am.group(1) + '\n            ' + body + '\n        ' + am.group(3) + text[am.end():]

        def renumber(m):
            return m.group(1) + str(remap[int(m.group(2))]) + ';'
        text = re.sub(r'(public static final int ' + st + r'_\w+ = )(\d+);', renumber, text)
        adds = ''.join('        public static final int %s_android_%s = %d;\n' % (st, a, new.index(i))
                       for a, i in missing.items())
        at = text.find('public static final int[] ' + st + ' = {')
        text = text[:at] + adds.lstrip() + '        ' + text[at:]
        changed = True
    if changed:
        open(path, 'w', encoding='utf-8').write(text)
    return changed


def main(rdir, aar_dir):
    want = wanted(aar_dir)
    n = 0
    for d, _, fs in os.walk(rdir):
        for f in fs:
            if f == 'R.java' and patch(os.path.join(d, f), want):
                n += 1
    print('R files given back the newer framework attributes:', n)


main(sys.argv[1], sys.argv[2])
