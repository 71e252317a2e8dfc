#!/usr/bin/env python3
"""Reads a Maven build log and adds each source file that failed to compile to left-out.txt, with its first
error as the reason. Used to bring the tree to a state that compiles: python3 tools/leave-out-failing.py LOG"""
import re, sys

log = open(sys.argv[1], encoding='utf-8', errors='replace').read()
pat = [re.compile(r'^\[ERROR\] (?:file://)?\S*?/target/(?:app|dagger)-src/(\S+?\.kt): \(\d+, \d+\) (.*)$', re.M),
       re.compile(r'^\[ERROR\] \S*?/target/(?:app|dagger)-src/(\S+?\.java):\[\d+,\d+\] (.*)$', re.M),
       re.compile(r'^e: (?:file://)?\S*?/target/(?:app|dagger)-src/(\S+?\.kt):\d+:\d+ (.*)$', re.M)]
first = {}
for p in pat:
    for path, msg in p.findall(log):
        first.setdefault('src/main/java/' + path, msg.strip())
import os
lines = [l for l in open('left-out.txt').read().splitlines() if os.path.exists(l.split('#')[0].strip())]
open('left-out.txt', 'w').write(''.join(l + '\n' for l in lines))
have = set()
for l in lines:
    have.add(l.split('#')[0].strip())
new = [f'{p} # does not compile yet: {m[:150]}' for p, m in sorted(first.items()) if p not in have]
with open('left-out.txt', 'a') as f:
    for n in new:
        f.write(n + '\n')
print(f'{len(new)} files left out')
