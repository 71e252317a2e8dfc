#!/usr/bin/env python3
"""Works out the whole closure of the Android libraries (AARs and what they bring) that pom.xml lists
in the comment between the markers 'aar roots' and '/aar roots', as Gradle would (the newest version of each
artifact wins, fixed ranges taken as their version), and writes it between <!-- aar closure --> and
<!-- /aar closure -->, each entry with <exclusions> of everything, so that Maven's own resolver, which refuses
the androidx poms' conflicting fixed ranges and jar-typed AAR references, only downloads.
Run it again after changing a root: python3 tools/resolve-aars.py"""
import os, re, subprocess, sys, xml.etree.ElementTree as ET
from concurrent.futures import ThreadPoolExecutor

M2 = os.path.expanduser('~/.m2/repository')
NS = '{http://maven.apache.org/POM/4.0.0}'
base = os.path.join(os.path.dirname(os.path.abspath(__file__)), '..')
pom_path = os.path.join(base, 'pom.xml')

def vkey(v):
    return [(0, int(x)) if x.isdigit() else (-1, x) for x in re.split(r'[.\-]', v)]

def pom_file(g, a, v):
    return os.path.join(M2, *g.split('.'), a, v, f'{a}-{v}.pom')

def fetch(gav):
    g, a, v = gav
    if not os.path.exists(pom_file(g, a, v)):
        subprocess.run(['mvn', '-q', 'dependency:get', f'-Dartifact={g}:{a}:{v}:pom', '-Dtransitive=false'],
                       capture_output=True)
    return gav

def text(e, tag):
    x = e.find(NS + tag)
    return x.text.strip() if x is not None and x.text else None

def read(g, a, v):
    f = pom_file(g, a, v)
    if not os.path.exists(f):
        return None
    root = ET.parse(f).getroot()
    props = {'project.version': v, 'pom.version': v}
    pr = root.find(NS + 'properties')
    if pr is not None:
        for p in pr:
            props[p.tag.replace(NS, '')] = (p.text or '').strip()
    sub = lambda s: re.sub(r'\$\{([^}]+)\}', lambda m: props.get(m.group(1), m.group(0)), s) if s else s
    packaging = text(root, 'packaging') or 'jar'
    deps = []
    ds = root.find(NS + 'dependencies')
    for d in (ds if ds is not None else []):
        scope = text(d, 'scope') or 'compile'
        if scope not in ('compile', 'runtime') or text(d, 'optional') == 'true':
            continue
        dv = sub(text(d, 'version'))
        if not dv:
            continue
        m = re.match(r'^[\[(]([^,\])]*)', dv)
        if m:
            dv = m.group(1) or re.findall(r'[\d][^,\])]*', dv)[-1]
        deps.append((sub(text(d, 'groupId')), sub(text(d, 'artifactId')), dv))
    return packaging, deps

def main():
    pom = open(pom_path).read()
    roots_xml = pom.split('aar roots\n')[1].split('/aar roots -->')[0]
    roots = re.findall(r'<groupId>([^<]+)</groupId><artifactId>([^<]+)</artifactId><version>([^<]+)</version>', roots_xml)
    props = dict(re.findall(r'<([a-z.]+\.version)>([^<]+)</', pom))
    roots = [(g, a, re.sub(r'\$\{([^}]+)\}', lambda m: props[m.group(1)], v)) for g, a, v in roots]
    rootset = {(g, a) for g, a, _ in roots}
    best, info, seen = {}, {}, set()
    todo = list(roots)
    with ThreadPoolExecutor(8) as ex:
        while todo:
            list(ex.map(fetch, [t for t in todo if t not in seen]))
            nxt = []
            for g, a, v in todo:
                if (g, a, v) in seen:
                    continue
                seen.add((g, a, v))
                r = read(g, a, v)
                if r is None:
                    print(f'no pom: {g}:{a}:{v}', file=sys.stderr)
                    continue
                info[(g, a, v)] = r
                if (g, a) not in best or vkey(v) > vkey(best[(g, a)]):
                    best[(g, a)] = v
                nxt += r[1]
            todo = nxt
    # the chosen versions' own dependencies decide what stays
    keep, stack = set(), [(g, a) for g, a, _ in roots]
    while stack:
        ga = stack.pop()
        if ga in keep or ga not in best:
            continue
        keep.add(ga)
        pk, deps = info.get((ga[0], ga[1], best[ga]), ('jar', []))
        stack += [(g, a) for g, a, _ in deps]
    outside = pom.split('<!-- aar closure -->')[0].split('aar roots\n')[0] + pom.split('<!-- /aar closure -->')[1]
    direct = set(re.findall(r'<groupId>([^<]+)</groupId><artifactId>([^<]+)</artifactId>', outside))
    out = []
    for g, a in sorted(keep):
        v = best[(g, a)]
        pk = info[(g, a, v)][0]
        if pk == 'pom' or (g, a) in direct:
            continue
        t = 'aar' if pk == 'aar' else 'jar'
        out.append(f'    <dependency><groupId>{g}</groupId><artifactId>{a}</artifactId><version>{v}</version>'
                   + (f'<type>{t}</type>' if t != 'jar' else '')
                   + '<exclusions><exclusion><groupId>*</groupId><artifactId>*</artifactId></exclusion></exclusions></dependency>')
    head, rest = pom.split('<!-- aar closure -->')
    tail = rest.split('<!-- /aar closure -->')[1]
    open(pom_path, 'w').write(head + '<!-- aar closure -->\n' + '\n'.join(out) + '\n    <!-- /aar closure -->' + tail)
    print(f'{len(out)} artifacts')

main()
