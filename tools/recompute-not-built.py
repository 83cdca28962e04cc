#!/usr/bin/env python3
"""Recompute not-built.txt by compiling: list every source with a compile error, repeat until the
build compiles. Lines whose reason starts with 'repeat of', 'library copy' or 'by hand' are kept.
Usage: tools/recompute-not-built.py [--keep] [--repo DIR] [--build-dir DIR] [--extra=-Dkapt.phase=none]
--keep: start from the whole current list (default: only the lines set by hand)."""
import argparse, os, re, shutil, subprocess, sys
ap = argparse.ArgumentParser()
ap.add_argument('--repo', default=os.path.dirname(os.path.dirname(os.path.abspath(__file__))))
ap.add_argument('--build-dir', default=None)
ap.add_argument('--keep', action='store_true')
ap.add_argument('--goal', default='compile')
ap.add_argument('--list', default=None)
ap.add_argument('--extra', nargs='*', default=[])
a = ap.parse_args()
repo = os.path.abspath(a.repo)
bdir = a.build_dir or os.path.join(repo, 'target')
lst = os.path.abspath(a.list) if a.list else os.path.join(repo, 'not-built.txt')
excl = {}
# lines set by hand (a repeat, a library copy that can't be built) are kept; the rest is recomputed
MANUAL = ('repeat of', 'library copy', 'by hand')
if os.path.exists(lst):
    for l in open(lst):
        if l.strip() and not l.startswith('#'):
            p, _, r = l.rstrip('\n').partition('\t')
            if a.keep or r.strip().startswith(MANUAL):
                if os.path.exists(os.path.join(repo, p.strip())):
                    excl[p.strip()] = r.strip()
KT = re.compile(r'^\[ERROR\] file://(\S+?\.kt):(\d+):(\d+) (.*)$')
JV = re.compile(r'^\[ERROR\] (\S+?\.java):\[(\d+),(\d+)\] (.*)$')
# kapt's javac stubs pass reports Java errors as path:line: error: message
KAPT = re.compile(r'^\[ERROR\] (\S+?\.java):(\d+)():? error: (.*)$')
def write():
    with open(lst, 'w') as f:
        for p in sorted(excl):
            f.write(f'{p}\t{excl[p]}\n')
def short(msg, nxt):
    m = re.search(r"Unresolved reference '([^']+)'", msg)
    if m: return 'needs ' + m.group(1)
    if msg.startswith('cannot find symbol') and nxt:
        m = re.search(r'symbol:\s+(\w+) (.*)', nxt)
        if m: return 'needs ' + m.group(2).strip()
    m = re.search(r'package (\S+) does not exist', msg)
    if m: return 'needs package ' + m.group(1)
    return msg[:150]
it = 0
env = dict(os.environ, MAVEN_OPTS='-Xmx10g -Xss8m')
while True:
    it += 1
    write()
    # stale classes of a file excluded since the last run would still resolve: start from clean
    shutil.rmtree(os.path.join(bdir, 'classes'), ignore_errors=True)
    r = subprocess.run(['mvn', '-B', a.goal, f'-Dbuild.dir={bdir}', f'-Dnot.built={lst}'] + a.extra, cwd=repo, env=env,
                       stdout=subprocess.PIPE, stderr=subprocess.STDOUT, text=True)
    out = r.stdout.splitlines()
    open(os.path.join(bdir, 'recompute-last.log'), 'w').write(r.stdout)
    if r.returncode == 0:
        print(f'iteration {it}: build OK; {len(excl)} excluded', flush=True)
        break
    new = {}
    src = os.path.join(bdir, 'app-src') + '/'
    for i, l in enumerate(out):
        m = KT.match(l) or JV.match(l) or KAPT.match(l)
        if not m: continue
        path = m.group(1)
        if not path.startswith(src):
            continue
        rel = 'src/main/java/' + path[len(src):]
        nxt = out[i + 1] if i + 1 < len(out) else ''
        if rel not in excl and rel not in new:
            new[rel] = short(m.group(4), nxt)
    for l in out:
        m = re.search(r'File being compiled: (\S+)', l)
        if m and m.group(1).startswith(src):
            rel = 'src/main/java/' + m.group(1)[len(src):]
            if rel not in excl:
                new[rel] = 'the Kotlin compiler crashes on it (internal error)'
    if not new:
        print(f'iteration {it}: build failed with no source error to exclude; see recompute-last.log in the build folder', flush=True)
        print('\n'.join([l for l in out if 'ERROR' in l][:40]))
        sys.exit(1)
    excl.update(new)
    print(f'iteration {it}: +{len(new)} excluded, {len(excl)} in all', flush=True)
