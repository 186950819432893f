#!/usr/bin/env bash
# Rewrites the pom's java-compile exclude list: compiles every Java file (X.2.java files left out) with javac,
# drops each file with an error, and repeats until the rest compiles; the dropped files become the list
# (a folder whose files are all dropped is written as one pattern).
# Run from the project's root after `mvn generate-sources` on an empty target/ (so that target/classes holds the
# libraries' classes and no stale project class).
set -euo pipefail
cd "$(dirname "$0")/.."
out=target/update-excludes; rm -rf "$out"; mkdir -p "$out"
mvn -q -o dependency:build-classpath -Dmdep.outputFile="$out/cp.txt" >/dev/null
cp="$(cat "$out/cp.txt"):target/classes"
find src/main/java stubs/main -name '*.java' ! -name '*.[0-9].java' | sort > "$out/in.txt"
: > "$out/out.txt"
while :; do
  { cat "$out/in.txt"; find target/generated-sources/r -name '*.java'; } > "$out/sources.txt"
  rm -rf "$out/classes"; mkdir -p "$out/classes"
  javac -nowarn -Xmaxerrs 100000 -encoding UTF-8 -proc:none -implicit:none -d "$out/classes" -cp "$cp" \
    @"$out/sources.txt" 2>&1 | grep ': error:' | sed -E 's|:[0-9]+: error:.*||' | sort -u > "$out/bad.txt" || true
  [ -s "$out/bad.txt" ] || break
  cat "$out/bad.txt" >> "$out/out.txt"
  grep -vxF -f "$out/bad.txt" "$out/in.txt" > "$out/rest.txt" || true
  mv "$out/rest.txt" "$out/in.txt"
done
echo "compiling: $(wc -l < "$out/in.txt") files; left out: $(wc -l < "$out/out.txt")"
python3 - "$out/out.txt" <<'PY'
import collections, os, sys
root = 'src/main/java/'
out = {l.strip()[len(root):] for l in open(sys.argv[1]) if l.startswith(root)}
by_dir = collections.defaultdict(list)
for d, _, files in os.walk(root):
    for f in files:
        if f.endswith('.java') and not f[:-5].split('.')[-1].isdigit():
            by_dir[os.path.relpath(d, root)].append(os.path.join(os.path.relpath(d, root), f))
lines = ['**/*.2.java', '**/*.3.java']
for d in sorted(by_dir):
    left = sorted(f for f in by_dir[d] if f in out)
    lines += [d + '/*.java'] if left and len(left) == len(by_dir[d]) else left
pom = open('pom.xml').read()
start = pom.index('<excludes>\n') + len('<excludes>\n')
end = pom.index('              </excludes>')
pom = pom[:start] + ''.join('                <exclude>%s</exclude>\n' % l for l in lines) + pom[end:]
open('pom.xml', 'w').write(pom)
PY
