package app.util;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;

/**
 * 各项随机数据以及随机选择的方法
 */
public class RandomUtils {

	/**
	 * 百分比总数
	 */
	public static final int WEIGHT_TOTAL = 100000;
    /**
     * 权重总数
     */
    public static final float WEIGHT_TOTAL_FLOAT = 100000f;
    
    /**
     * 获取0到limit区间随机数
     * 
     * @param limit
     * @return
     */
    public static int randomInt(int limit) {
        // A non-positive limit yields 0 instead of letting Random.nextInt throw; otherwise the
        // result is in [0, limit-1], so randomInt(10) never returns 10.
        if (limit <= 0) {
            return 0;
        }
        Random random = new Random();
        return random.nextInt(limit);
    }

    /**
     * 获取指定区间随机数
     * 
     * @param min
     * @param max
     * @return
     */
    public static int randomIntInRange(int min, int max) {
        // Both ends are inclusive: min=3, max=5 gives range 3 and results 3, 4 or 5. If max < min,
        // or the subtraction overflows to a non-positive range, min is returned.
        int range = max - min + 1;
        if (range <= 0) {
            return min;
        }
        Random random = new Random();
        return min + random.nextInt(range);
    }

    /**
     * Even odds, delegating to rollPercent(50).
     */
    public static boolean rollDefault() {
        return rollPercent(50);
    }

    /**
     * 按百分比的几率
     * 
     * @param successRate
     * @return
     */
    public static boolean rollPercent(int successRate) {
        return roll(successRate, 100);
    }

    /**
     * 按万分比的几率
     * 
     * @param successRate
     * @return
     */
    public static boolean rollBasisPoints(float successRate) {
        // The fraction is truncated before rolling, so 12.9 basis points counts as 12.
        return roll((int) successRate, 10000);
    }

    /**
     * Compares successRate against a draw from [0, denominator), so a positive rate wins with
     * probability successRate/denominator. For example, 50 of 100 wins 50 times in 100, and a
     * negative rate always loses.
     */
    public static boolean roll(int successRate, int denominator) {
        if (successRate == 0) {
            return false;
        }
        if (successRate >= denominator) {
            return true;
        } else {
            Random r = new Random();
            // successRate值范围[0,denominator], R.nextInt(denominator)的范围是[0, denominator)
            return successRate > r.nextInt(denominator);
        }
    }

    /**
     * 返回true的几率为 percentage / denominator
     * 
     * @param percentage
     * @param denominator
     * @return
     */
    public static boolean rollLong(long percentage, long denominator) {
        // Same rule as roll for long values. The draw is nextDouble scaled to [0, denominator), so
        // percentage=1 of 4 wins when the truncated draw is 0.
        if (percentage == 0) {
            return false;
        }
        if (percentage >= denominator) {
            return true;
        } else {
            Random r = new Random();
            double number = r.nextDouble();
            return percentage > (long) (number * denominator);
        }
    }

	public static boolean rollFloatChance(float successRate) {
		// successRate is a fraction of 1: 0.25 becomes 2500 and wins against a draw in [1, 10000]
		// 2500 times in 10000. Values of 1 or more always win, and 0 or less never do.
		int succRate = (int) (successRate*10000);
		int compare = RandomUtils.randomIntInRange(1, 10000);
        return succRate>=compare;
    }

	/**
	 * 从list中随机选取数量count测试元素（可重复）
	 * @param count
	 * @param list
	 * @return
	 */
    public static <E> List<E> pickWithReplacement(int count, Collection<E> list) {
        // Each pick is independent, so the same element may appear many times. A zero or negative
        // count, or a null or empty source, gives an empty list.
        List<E> result = new ArrayList<E>();
        if (count == 0) {
            return result;
        }
        if (list == null || list.size() == 0) {
            return result;
        }
        List<E> listTemp = new ArrayList<E>(list);
        for (int i = 0; i < count; i++) {
            int random = randomIntInRange(0, listTemp.size() - 1);
            result.add(listTemp.get(random));
        }
        return result;
    }
    
    /**
     * 取一定数量元素，同一元素可重复但对于总数有限制。
     * @param randomCount 随机元素数量
     * @param dupl 每个元素可最多重复次数
     * @param list 随机目标列表
     * @return
     */
    public static <E> List<E> pickWithMaxRepeat(int randomCount, int dupl, Collection<E> list) {
		if (list == null || list.isEmpty()) {
			throw new IllegalArgumentException("illegal arugments, collection is null or empty!!");
		}
		if (randomCount <= 0 || dupl <= 0) {
			throw new IllegalArgumentException("illegal arugments, randomCount or dupl is wrong!!");
		}
		int total = list.size();
		// Each element can be used at most dupl times, so more than usable*dupl picks could never
		// finish. With 3 elements and dupl 2, at most 6 may be requested. Null entries are never
		// usable, and an object that stands in the list twice counts once, as uses are counted.
		Set<E> usable = Collections.newSetFromMap(new IdentityHashMap<E, Boolean>());
		usable.addAll(list);
		usable.remove(null);
		if (usable.size() * dupl < randomCount) {
			throw new IllegalArgumentException("illegal arugments!!");
		}
		List<E> candidates = new ArrayList<E>(list);

		List<E> result = new ArrayList<E>();
		int i = 0;
		while (i < randomCount) {
			E item = null;
			// Redraws until an element is usable. Null entries and elements already used dupl
			// times are rejected, so the loop relies on the capacity check above to end.
			while (item == null) {
				int rand = RandomUtils.randomIntInRange(0, total - 1);
				item = candidates.get(rand);
				if (item == null) {
					continue;
				} 
				//判断每个元素是否还能取
				int useTimes = 0;
				for (E e : result) {
					// Uses are counted by identity (==), not equals, so equal but distinct objects
					// count separately.
					if (e == item) {
						useTimes++;
					}
				}
				if (useTimes < dupl) {
					result.add(item);
				} else {
					item = null;
				}
			}
			i++;
		}

		return result;
	}

    /**
    * 返回权重带出的对象
    * @param values
    * @return
    */
    private static <E> E pickWeightedInternal(Map<E, Integer> values) {
        if(values==null){
            return null;
        }
        // Walks the entries with a running sum of their weights and keeps the first entry whose
        // sum reaches the draw, so each entry wins in proportion to its weight.
        Map<Integer, Set<E>> token = new HashMap<Integer, Set<E>>();
        // Now choose baseRnd in the interval [1,K]
        // 取随机值直至取到权重对象
        // 有可能会取到权重为0的对象，继续循环
        int attempts = 1000;
        int minWeight = 0;
        // The loop only repeats when the weights sum to less than the draw. After 1000 failed
        // draws it gives up and null is returned.
        while (token.size() == 0 && attempts > 0) {
            int baseRnd = RandomUtils.randomIntInRange(1, WEIGHT_TOTAL);
            attempts--;
            int sum = 0;
            for (Map.Entry<E, Integer> entry : values.entrySet()) {
                sum += entry.getValue();
                if (sum >= baseRnd) {
                    // Only one entry matches before the loop ends, so its weight is the smallest.
                    minWeight = entry.getValue();
                    Set<E> elements = token.get(entry.getValue());
                    if (elements == null) {
                    	elements = new HashSet<E>();
                        token.put(entry.getValue(), elements);
                    }
                    elements.add(entry.getKey());
                    break;
                }
            }
        }
        if (token.size() == 0) {
        	return null;
        }
        // minWeight stays 0 only when no entry matched, and that case has already returned null.
        Set<E> elements = token.get(minWeight);
        if (elements == null) {
        	return null;
        }
        return pickSingle(elements);
    }
    
    /**
     * 按权重(概率区间值)取随机对象
     * 
     * @param values
     * @return
     */
    public static <E> E pickWeighted(Map<E, Integer> values) {
        if(values==null){
            return null;
        }
        if(values.size()==0){
            return null;
        }
        // Weights are summed as int. A map whose total is not exactly WEIGHT_TOTAL is
        // rescaled to that total first.
        int totalPercentage = 0;
        for (Map.Entry<E, Integer> entry : values.entrySet()) {
        	totalPercentage += entry.getValue();
        }
        if (totalPercentage != WEIGHT_TOTAL) {
        	Map<E, Integer> newValues = normalizeWeights(values, totalPercentage);
            return pickWeightedInternal(newValues);
        } else {
            return pickWeightedInternal(values);
        }
    }

	private static <E> Map<E, Integer> normalizeWeights(Map<E, Integer> values, int totalPercentage) {
		int left = WEIGHT_TOTAL;
        int mapSize = values.size();
        int index = 0;
        Map<E, Integer> newValues = new HashMap<E, Integer>(values);
        for (Map.Entry<E, Integer> entry : values.entrySet()) {
            index++;
            // Scales each weight to a share of 100000. For example, weights 1 and 3 (total 4)
            // become 25000 and 75000. A share that truncates to 0 is raised to 1.
            double weight = entry.getValue() * 1.0 / totalPercentage * WEIGHT_TOTAL;
            int value = (int) weight;
            if (value == 0) {
                value = 1;
            }
            newValues.put(entry.getKey(), value);
            // The last entry in iteration order takes whatever remains, so the rescaled weights
            // sum exactly to 100000 even after truncation.
            if (index == mapSize) {
            	newValues.put(entry.getKey(), left);
            } else {
                left -= value;
            }
        }
		return newValues;
	}
    
    /**
     * 按指定存储结构来按普通概率随机取出一条信息
     * 
     * @param aList
     * @return
     */
    public static <E> E pickOne(List<E> aList) {
        if(aList==null||aList.size()==0){
            return null;
        }
        if(aList.size()==1){
            return aList.get(0);
        }
        int randomIndex = RandomUtils.randomIntInRange(0, aList.size() - 1);
        return aList.get(randomIndex);
    }

    /**
     * 从一个int列表里面随机出一个
     * 
     * @param array
     */
    public static int pickOneFromArray(Integer[] array) {
        if (array == null || array.length == 0) {
            throw new IllegalArgumentException("illegal arugments!!");
        }
        if (array.length == 1) {
            return array[0];
        }
        int index = RandomUtils.randomIntInRange(0, array.length - 1);
        return array[index];
    }

    /**
     * 从集合中获取随机一个(一条)数据
     * 
     * @param list
     * @return
     */
    public static <E> E pickSingle(Collection<E> list) {
        // A single-element collection is returned directly, without copying it.
        if (list.size() == 1) {
        	for (E item : list) {
        		return item;
        	}
        }
        List<E> rets = pickWithoutReplacement(1, list);
        // Checks the source size rather than rets. An empty source therefore reaches rets.get(0)
        // on an empty list and throws.
        if (list.size()>=1) {
            return rets.get(0);
        }
        return null;
    }
    
    /**
     * 从数据集合中一次性取出指定数据量的随机对象
     *
     */
    public static <E> List<E> pickWithoutReplacement(int count, Collection<E> list) {
        List<E> result = new ArrayList<E>();
        if (count == 0) {
            return result;
        }
        if (list == null || list.size() == 0) {
            return result;
        }
        List<E> listTemp = new ArrayList<E>(list);
        // Asking for at least the whole collection returns every element in source order, not
        // shuffled.
        if (count >= listTemp.size()) {
        	return listTemp;
        }
        for (int i = 0; i < count; i++) {
            int random = randomIntInRange(0, listTemp.size() - 1);
            result.add(listTemp.get(random));
            // Removing each picked index keeps the picks distinct.
            listTemp.remove(random);
        }
        return result;
    }

    /**
     * 从集合中一次性获取随机出几件获得数据(该方式支持取出数量>集合数量)
     * 
     * @param count
     * @param list
     * @return
     */
    public static <E> List<E> pickAllowingRepeats(int count, Collection<E> list) {
        List<E> result = new ArrayList<E>();
        if (count == 0) {
            return result;
        }
        if (list == null || list.size() == 0) {
            return result;
        }
        List<E> listTemp = new ArrayList<E>(list);
        // Only when count reaches the collection size are repeats allowed. Below that size the
        // picks are drawn without replacement.
        if (count >= listTemp.size()) {
            if (listTemp.size() == 1) {
                for (int i = 0; i < count; i++) {
                    result.add(listTemp.get(0));
                }

            } else {
                for (int i = 0; i < count; i++) {
                    int random = randomIntInRange(0, listTemp.size() - 1);
                    result.add(listTemp.get(random));
                }
            }
        } else {
            for (int i = 0; i < count; i++) {
                int random = randomIntInRange(0, listTemp.size() - 1);
                result.add(listTemp.get(random));
                listTemp.remove(random);
            }
        }

        return result;
    }
    
    /**
     * 洗牌算法，具体实现请参考Collections.shuffle
     * 洗牌结果是uniform的，只处理多于两个元素的列表
     * @param list
     */
    public static <E> void shuffle(List<E> list){
        // Fisher–Yates in place: position i-1 swaps with a random index in [0, i-1]. Lists of two
        // or fewer elements are left untouched.
        if (list != null) {
            if (list.size() > 2) {
                Random rnd = new Random();

                for (int i = list.size(); i > 1; i--)
                    {
                    int j = rnd.nextInt(i);
                    E item = list.get(j);
                    list.set(j, list.get(i - 1));
                    list.set(i - 1, item);
                }
            }
        }
    }

    /**
     * 掷骰子，获得总数为total的骰子点数，每个骰子点数合法
     * 
     * @param diceCount  骰子个数
     * @param total 总骰子点数
     */
    public static List<Integer> rollDice(int diceCount, int total) {
    	List<Integer> result = new ArrayList<Integer>();
    	int remainingDice = diceCount;
    	int remainingTotal = total;
    	// Each die is limited so the remaining dice can still reach the remaining total with faces
    	// 1..6. For example, 3 dice totalling 17 force the first die into [5, 6]. Totals outside
    	// diceCount..6*diceCount give faces that do not sum to total.
    	while (result.size() < diceCount) {
    		int less = remainingDice - 1;
    		int min = remainingTotal - 6 * less;
    		if (min <= 1) {
    			min = 1;
    		}
    		int max = remainingTotal - 1 * less;
    		if (max >= 6) {
    			max = 6;
    		}
    		int m = randomIntInRange(min, max);
    		result.add(m);
    		remainingDice--;
    		remainingTotal = remainingTotal - m;
    	}
    	return result;
    }
    
}
